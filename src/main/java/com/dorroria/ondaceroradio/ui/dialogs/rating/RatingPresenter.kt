package com.dorroria.ondaceroradio.ui.dialogs.rating

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.RatingEventVO

interface RatingPresenter {
    fun submitRating(currentStation: Long?, ratingEvent: RatingEventVO, onError: () -> Unit)

    /**
     * Nullable and untyped, so callers must null-check and cast.
     */
    fun getRatingResult(): MutableLiveData<*>?

    fun hideRatingPrompt(currentTime: Long,isLive: Boolean, currentStation: Long?)

    fun showRatingPrompt(currentTime: Long,isLive: Boolean, currentStation: Long?)
}
