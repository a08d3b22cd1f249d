/*
 * Keeps the live flag and title in fields and emits them as one pair only when publishState or
 * refreshState is called. The setters alone notify no observer.
 */
package com.dorroria.ondaceroradio.ui.player.bottomplayer

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.ui.BasePresenter

class BottomPlayerPresenterImpl : BasePresenter(), BottomPlayerPresenter {
    private val stateData = MutableLiveData<Pair<Boolean, String>>()
    private val layoutData = MutableLiveData<PlayerLayout>()
    private var live = false
    private var title = ""
    override fun setRestoreTitle(titleRestore: String) {
        title = titleRestore
    }

    override fun getStateData(): MutableLiveData<Pair<Boolean, String>> = stateData

    override fun getLayoutData(): MutableLiveData<PlayerLayout> = layoutData

    override fun publishState() {
        stateData.value = Pair(live, title)
    }

    override fun setLive(isLive: Boolean) {
        this.live = isLive
    }

    /**
     * Emits only a first or changed layout, so observers are not notified again with the same
     * value.
     */
    override fun setPlayerLayout(playerLayout: PlayerLayout) {
        if(layoutData.value != null){
            if(layoutData.value != playerLayout)
                layoutData.value = playerLayout
        } else{
            layoutData.value = playerLayout
        }
    }

    override fun refreshState() {
        stateData.value = Pair(live, title)
    }


    /**
     * Full and car variants exist for both live and audio playback.
     */
    enum class PlayerLayout {
        FULL_LIVE_LAYOUT, CAR_LIVE_LAYOUT, FULL_AUDIO_LAYOUT, CAR_AUDIO_LAYOUT
    }
}
