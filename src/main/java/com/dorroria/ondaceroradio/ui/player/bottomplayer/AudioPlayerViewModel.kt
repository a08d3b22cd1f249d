package com.dorroria.ondaceroradio.ui.player.bottomplayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AudioPlayerViewModel : ViewModel() {
    /**
     * Activity-scoped, so the sheet and its child share one value, starting at 0.
     */
    val peekHeight = MutableLiveData(0)

    fun setPeekHeight(peek: Int) {
        peekHeight.value = peek
    }
}
