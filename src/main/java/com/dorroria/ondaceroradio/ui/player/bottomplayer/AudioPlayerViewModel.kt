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

    /**
     * Position the player's list is asked to scroll to.
     */
    val scrollPosition = MutableLiveData<Int>()

    fun scrollTo(position: Int) {
        scrollPosition.value = position
    }
}
