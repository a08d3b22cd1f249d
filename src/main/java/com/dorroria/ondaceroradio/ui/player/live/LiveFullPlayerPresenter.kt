package com.dorroria.ondaceroradio.ui.player.live

import androidx.lifecycle.LiveData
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

    /**
     * The title restoreTitle publishes; setting it is setTitleRestoreValue.
     */
    var title: String

    /**
     * The title LiveData as text; restoreTitle only ever posts a String.
     */
    @Suppress("UNCHECKED_CAST")
    val toolbarTitle: LiveData<String>
        get() = getTitleLiveData() as LiveData<String>

    val nextProgramEvent: LiveData<Event<LiveItemVO>>
        get() = getLiveItemLiveData()

    val programEvent: LiveData<Any?>
        get() = getPrimaryLiveData()

    val isFavorite: LiveData<Any?>
        get() = getSecondaryLiveData()

    /**
     * Going back to live is tracked as event 79 (continue), only when shouldTrack is true.
     */
    fun trackBackToLive(shouldTrack: Boolean) = trackEvent79(shouldTrack)

    fun nextProgramClicked(liveItem: LiveItemVO) = postLiveItem(liveItem)

    fun checkFavorite(programId: String) = checkIfProgramIsFavorite(programId)

    /** Saving a live item follows its program: the program is fetched from the item's links for [programEvent]. */
    fun saveLiveItem(links: ArrayList<LinkVO>) = fetchProgramDetail(links)

    fun favoriteClicked(liveItem: LiveItemVO, isChecked: Boolean)

    /** A share from the player is tracked as event 46 (share). */
    fun trackShare() = trackEvent46()

    /** The full player opened (LiveFullPlayerHandler 12): its page view is tracked. */
    fun onPlayerOpened() = trackDirectPageView()

    /** Whether one of the player's dialogs shows; LiveFullPlayerCallback clears it when the dialog is answered. */
    var dialogVisible: Boolean
}
