/*
 * Keeps the bottom bar state and the live item playing in LiveData that screens observe. Both
 * setters write with setValue, so they must run on the main thread.
 */
package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.LiveVO

import com.dorroria.shared.ui.BasePresenter

class BottomBarHidePresenterImpl :
    BasePresenter(), BottomBarHidePresenter {

    override fun setBottomBarState(state: Int) {
        bottomBarState.setValue(state)
    }

    /**
     * Holds no value until the first setBottomBarState call.
     */
    override val bottomBarState: MutableLiveData<Int> = MutableLiveData()

    /** The live programmes the bottom player shows (PlayerStateCombiner 3). */
    val currentPlayingLiveItemVO = MutableLiveData<LiveVO>()

    fun setCurrentPlayingLiveItemVO(liveVO: LiveVO) {
        currentPlayingLiveItemVO.value = liveVO
    }
}
