package com.dorroria.ondaceroradio.ui.dialogs.rating

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.RatingEventVO

interface RatingPresenter {
    fun saveRatingEvent(ratingEventId: Long?, event: RatingEventVO, callback: () -> Unit)

    fun checkShowRatingDialogOnInit(lastRatingPromptDateMillis: Long, suppressInterval: Boolean, lastRatedAppMillis: Long?)

    fun checkShowRatingDialogFromFollow(lastRatingPromptDateMillis: Long, suppressInterval: Boolean, lastRatedAppMillis: Long?)

    fun submitRating(currentStation: Long?, ratingEvent: RatingEventVO, onError: () -> Unit) =
        saveRatingEvent(currentStation, ratingEvent, onError)

    /**
     * Nullable and untyped, so callers must null-check and cast.
     */
    fun getRatingResult(): MutableLiveData<*>?

    fun hideRatingPrompt(currentTime: Long,isLive: Boolean, currentStation: Long?) =
        checkShowRatingDialogFromFollow(currentTime, isLive, currentStation)

    fun showRatingPrompt(currentTime: Long,isLive: Boolean, currentStation: Long?) =
        checkShowRatingDialogOnInit(currentTime, isLive, currentStation)
}
