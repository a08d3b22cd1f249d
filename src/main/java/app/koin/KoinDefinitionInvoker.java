/*
 * Serves as the body of Koin definitions for the version-check library: Koin calls invoke with the
 * resolving scope and the caller's parameters, and the kind fixed at construction picks which
 * object to build. Most kinds pull their dependencies back out of the same scope through get, so
 * the definitions they need must be registered in that scope for resolution to succeed.
 */
package app.koin;

import android.content.Context;

import com.velrilix.controlversion.data.di.modules.RepositoryModuleKt;
import com.velrilix.controlversion.data.repository.VersionControlRepository;
import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcherImpl;
import com.velrilix.controlversion.library.manager.VersionControlManager;
import com.velrilix.controlversion.library.mapper.VersionControlResultMapper;
import com.velrilix.controlversion.library.mapper.VersionControlResultMapperImpl;
import com.velrilix.controlversion.usecase.mapper.VersionControlBOMapper;
import com.velrilix.controlversion.usecase.mapper.VersionControlBOMapperImpl;
import com.velrilix.controlversion.usecase.mapper.VersionControlValueBOMapper;
import com.velrilix.controlversion.usecase.mapper.VersionControlValueBOMapperImpl;
import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCase;
import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCaseImpl;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class KoinDefinitionInvoker implements Function2 {
   public final int kind;

   public KoinDefinitionInvoker(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object scope, Object parameters) {
      // Any kind outside 0 to 5, such as 6 or -1, builds the use case in the default branch.
      switch(kind){
         case 0:
            // Kind 0 uses only the scope, and the repository module's public factory builds the
            // object.
            return RepositoryModuleKt.createVersionControlRepositoryImpl((Scope) scope);
         case 1:
            // Kinds 1 to default build what the version-check library's module lambdas build, with
            // its public classes (its own helpers for them are private).
            return new VersionControlDispatcherImpl(
                  get(scope, GetVersionControlUseCase.class), get(scope, VersionControlResultMapper.class));
         case 2: {
            // The parameters are context, control URL and app version, in that order.
            ParametersHolder holder = (ParametersHolder) parameters;
            // The three values are cast without checks, so a missing or wrongly typed parameter
            // fails at this call.
            return new VersionControlManager.Builder((Context) holder.get(0), (String) holder.get(1), (String) holder.get(2)).build();
         }
         case 3:
            return new VersionControlResultMapperImpl();
         case 4:
            return new VersionControlBOMapperImpl(get(scope, VersionControlValueBOMapper.class));
         case 5:
            return new VersionControlValueBOMapperImpl();
         default:
            return new GetVersionControlUseCaseImpl(get(scope, VersionControlRepository.class),
                  get(scope, VersionControlBOMapper.class), get(scope, VersionControlValueBOMapper.class));
      }
   }

   /**
    * Resolves a dependency from the Koin scope by the Kotlin class of type, with no qualifier and
    * no parameters.
    */
   private static <T> T get(Object scope, Class<T> type) {
      return ((Scope) scope).get(JvmClassMappingKt.getKotlinClass(type), null, null);
   }
}
