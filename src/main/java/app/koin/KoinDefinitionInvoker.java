package app.koin;

import com.velrilix.controlversion.data.di.modules.RepositoryModuleKt;
import com.velrilix.controlversion.library.di.modules.DispatcherModuleKt;
import com.velrilix.controlversion.library.di.modules.ManagerModuleKt;
import com.velrilix.controlversion.library.di.modules.MapperModuleKt;
import com.velrilix.controlversion.usecase.di.modules.UseCaseModuleKt;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition factory where kind selects which object is built from the scope and parameters.
 * Any value outside 0 to 5 builds the version control use case.
 */
public final class KoinDefinitionInvoker implements Function2 {
   public final int kind;

   public KoinDefinitionInvoker(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object scope, Object parameters) {
      switch(kind){
         case 0:
            // The arguments must be a Scope and a ParametersHolder, in that order, or the casts
            // throw.
            return RepositoryModuleKt.createVersionControlRepositoryImpl((Scope) scope, (ParametersHolder) parameters);
         case 1:
            return DispatcherModuleKt.createDispatcher((Scope) scope, (ParametersHolder) parameters);
         case 2:
            return ManagerModuleKt.createManager((Scope) scope, (ParametersHolder) parameters);
         case 3:
            return MapperModuleKt.createMapper((Scope) scope, (ParametersHolder) parameters);
         case 4:
            // Qualified name keeps this MapperModuleKt apart from the imported library one used by
            // kind 3.
            return com.velrilix.controlversion.usecase.di.modules.MapperModuleKt.createVersionControlBOMapper((Scope) scope, (ParametersHolder) parameters);
         case 5:
            return com.velrilix.controlversion.usecase.di.modules.MapperModuleKt.createVersionControlValueBOMapper((Scope) scope, (ParametersHolder) parameters);
         default:
            return UseCaseModuleKt.createGetVersionControlUseCase((Scope) scope, (ParametersHolder) parameters);
      }
   }
}
