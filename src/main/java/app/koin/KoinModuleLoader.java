/*
 * Serves as the body of Koin module declarations for the version-check library, chosen by a kind
 * fixed at construction; Koin passes the module being built to invoke. Kinds 0 to 3 call the
 * library's public define functions on that module and return their result, while the rest fold a
 * prebuilt library module into it and return Unit.
 */
package app.koin;

import com.velrilix.controlversion.data.di.modules.DatasourceModuleKt;
import com.velrilix.controlversion.data.di.modules.HttpLoggingInterceptorModuleKt;
import com.velrilix.controlversion.data.di.modules.NetworkModuleKt;
import com.velrilix.controlversion.data.di.modules.RepositoryModuleKt;
import com.velrilix.controlversion.library.di.modules.DispatcherModuleKt;
import com.velrilix.controlversion.library.di.modules.ManagerModuleKt;
import com.velrilix.controlversion.library.di.modules.MapperModuleKt;
import com.velrilix.controlversion.usecase.di.modules.UseCaseModuleKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.core.module.Module;

public final class KoinModuleLoader implements Function1 {
   public final int kind;

   public KoinModuleLoader(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object obj) {
      // Any kind outside 0 to 7, such as 8, takes the default branch and includes the use-case
      // module.
      switch (kind) {
         case 0:
            return DatasourceModuleKt.defineDatasourceModule((Module) obj);
         case 1:
            return HttpLoggingInterceptorModuleKt.defineHttpLoggingInterceptorModule((Module) obj);
         case 2:
            return NetworkModuleKt.defineNetworkModule((Module) obj);
         case 3:
            return RepositoryModuleKt.defineRepositoryModule((Module) obj);
         case 4:
            // Kinds 4 to default: the library keeps these module bodies private, so the module
            // takes in the library's built module instead (the same definitions).
            ((Module) obj).includes(DispatcherModuleKt.getDispatcherModule());
            return Unit.INSTANCE;
         case 5:
            ((Module) obj).includes(ManagerModuleKt.getManagerModule());
            return Unit.INSTANCE;
         case 6:
            ((Module) obj).includes(MapperModuleKt.getMapperModule());
            return Unit.INSTANCE;
         case 7:
            ((Module) obj).includes(com.velrilix.controlversion.usecase.di.modules.MapperModuleKt.getMapperModule());
            return Unit.INSTANCE;
         default:
            ((Module) obj).includes(UseCaseModuleKt.getUseCaseModule());
            return Unit.INSTANCE;
      }
   }
}
