/*
 * Gets or creates a SignalPresenterImpl view model. Each invoke reads the owner's view model store
 * and the fragment's default creation extras and Koin scope. It passes them to resolveViewModel,
 * which reuses an instance already in that store.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SignalPresenterViewModelProvider(
    private val fragment: Fragment,
    private val owner: Function0<Any>,
) : Function0<Any> {
    private val qualifier: Qualifier? = null
    private val extrasProvider: (Function0<CreationExtras>)? = null
    private val parameters: (Function0<ParametersHolder>)? = null

    // Resolves the view model from the owner's store through the fragment's Koin scope
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Any {
        // The cast fails with ClassCastException unless owner returns a ViewModelStoreOwner.
        val viewModelStore = (owner() as ViewModelStoreOwner).viewModelStore
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        // With no qualifier or parameters, the unqualified Koin definition is built without
        // arguments.
        return resolveViewModel(
            SignalPresenterImpl::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
