package app.koin;

import com.velrilix.controlversion.data.di.modules.DatasourceModuleKt;
import com.velrilix.controlversion.data.di.modules.HttpLoggingInterceptorModuleKt;
import com.velrilix.controlversion.data.di.modules.NetworkModuleKt;
import com.velrilix.controlversion.data.di.modules.RepositoryModuleKt;
import com.velrilix.controlversion.library.di.modules.DispatcherModuleKt;
import com.velrilix.controlversion.library.di.modules.ManagerModuleKt;
import com.velrilix.controlversion.library.di.modules.MapperModuleKt;
import com.velrilix.controlversion.usecase.di.modules.UseCaseModuleKt;

import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

/**
 * Applies one definition function to a Koin Module, chosen by kind. Kinds 0 to 7 are explicit, and
 * any other value registers the use case module.
 */
public final class KoinModuleLoader implements Function1 {
   public final int kind;

   public KoinModuleLoader(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object obj) {
      switch (kind) {
         case 0:
            // Each branch casts its argument to Module unchecked, so any other argument type
            // throws ClassCastException.
            return DatasourceModuleKt.defineDatasourceModule((Module) obj);
         case 1:
            return HttpLoggingInterceptorModuleKt.defineHttpLoggingInterceptorModule((Module) obj);
         case 2:
            return NetworkModuleKt.defineNetworkModule((Module) obj);
         case 3:
            return RepositoryModuleKt.defineRepositoryModule((Module) obj);
         case 4:
            return DispatcherModuleKt.configureDispatcherModule((Module) obj);
         case 5:
            return ManagerModuleKt.configureManagerModule((Module) obj);
         case 6:
            return MapperModuleKt.configureMapperModule((Module) obj);
         case 7:
            // Fully qualified to tell the use case package's MapperModuleKt apart from the
            // imported library one used by kind 6.
            return com.velrilix.controlversion.usecase.di.modules.MapperModuleKt.registerMapperModule((Module) obj);
         default:
            return UseCaseModuleKt.registerUseCaseModule((Module) obj);
      }
   }
}
