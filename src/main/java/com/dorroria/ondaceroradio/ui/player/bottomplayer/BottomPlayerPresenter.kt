/*
 * Declares the player presenter's contract: observable (live flag, title) state and layout,
 * setters for each, and calls that emit the state.
 */
package com.dorroria.ondaceroradio.ui.player.bottomplayer

import androidx.lifecycle.MutableLiveData

interface BottomPlayerPresenter {
    fun getStateData(): MutableLiveData<Pair<Boolean, String>>
    fun getLayoutData(): MutableLiveData<BottomPlayerPresenterImpl.PlayerLayout>
    fun publishState()
    fun setLive(isLive: Boolean)
    fun setPlayerLayout(layout: BottomPlayerPresenterImpl.PlayerLayout)
    fun setRestoreTitle(title: String)
    fun refreshState()
}
