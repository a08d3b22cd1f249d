package com.dorroria.ondaceroradio.ui.androidauto

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Utilidad: registra un observador que solo escucha una vez y se desregistra automáticamente.
 */
class ObserveOnceObserver (
    val liveData: LiveData<Any>,
    val callback: (Any?) -> Unit
) : Observer<Any> {
    override fun onChanged(data: Any) {
        // Removing before the callback ensures only one delivery, even if the callback sets a new
        // value.
        liveData.removeObserver(this) // se desregistra de inmediato
        callback?.invoke(data)
    }

}
