/*
 * A ViewModel base that gathers Rx subscriptions in one CompositeDisposable and clears and
 * disposes them in onCleared. That method is final, so subclasses cannot skip the disposal.
 */
package com.dorroria.shared.ui

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter : ViewModel() {

    val disposables = CompositeDisposable()
    var loaded = false

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    public final override fun onCleared() {
        disposables.clear()
        disposables.dispose()
        super.onCleared()
    }

}
