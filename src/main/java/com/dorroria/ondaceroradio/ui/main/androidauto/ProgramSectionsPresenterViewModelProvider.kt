/*
 * Gets a ProgramSectionsPresenterImpl view model, creating it through Koin only when the owner's
 * store does not yet hold one. Each invoke gathers the store, creation extras and Koin scope, all
 * resolved at call time. It hands them to resolveViewModel with no key, qualifier or parameters.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorroria.ondaceroradio.ui.programdetail.programsections.ProgramSectionsPresenterImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProgramSectionsPresenterViewModelProvider(
    private val fragment: Fragment,
    private val owner: Function0<Any>,
) : Function0<Any> {
    private val qualifier: Qualifier? = null
    private val extrasProvider: (Function0<CreationExtras>)? = null
    private val parameters: (Function0<ParametersHolder>)? = null

    // Resolves the view model from the owner's store through the fragment's Koin scope
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Any {
        val viewModelStore = (owner() as ViewModelStoreOwner).viewModelStore
        // Only the fragment's default extras are used here, because extrasProvider is null; they
        // give the factory the fragment's arguments.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        return resolveViewModel(
            ProgramSectionsPresenterImpl::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
