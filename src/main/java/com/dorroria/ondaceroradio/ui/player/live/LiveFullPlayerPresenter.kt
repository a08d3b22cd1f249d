package com.dorroria.ondaceroradio.ui.player.live

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.LinkVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.utils.Event

/**
 * Presenter for the full live player. The secondary, primary and title LiveData are untyped, so
 * observers must cast what they receive.
 */
interface LiveFullPlayerPresenter {
    fun getSecondaryLiveData(): MutableLiveData<Any?>
    fun postLiveItem(liveItem: LiveItemVO)
    fun getPrimaryLiveData(): MutableLiveData<Any?>
    fun getLiveItemLiveData(): MutableLiveData<Event<LiveItemVO>>
    fun trackEvent79(shouldTrack: Boolean)
    fun trackDirectPageView()
    fun trackEvent46()
    fun fetchProgramDetail(links: ArrayList<LinkVO>)
    fun checkIfProgramIsFavorite(programId: String)
    fun setTitleRestoreValue(titleRestoreValue: String)
    fun trackCarModePageView()
    fun restoreTitle()
    fun trackEvent78(shouldTrack: Boolean)
    fun getTitleLiveData(): MutableLiveData<Any?>
}
