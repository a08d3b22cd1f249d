package app.startup

import android.app.Application
import android.content.Context

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Kind 0 provides the context as an Application, any other kind as a plain Context.
class ContextProvider(@JvmField val context: Context, @JvmField val kind: Int) : (Scope, ParametersHolder) -> Context {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Context {
        return when (kind) {
            // Throws ClassCastException for a non-Application context; the kind 0 caller only
            // passes one after its Application check.
            0 -> context as Application
            else -> context
        }
    }
}
