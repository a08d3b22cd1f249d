/*
 * Declares the rating operations that a dialog host calls, with ratingResult as the one observable
 * output. Both check methods post to it, and the other calls take explicit times, station ids and
 * optional callbacks.
 */
package com.dorroria.ondaceroradio.ui.dialogs.rating

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.RatingEventVO

interface RatingPresenter {
    /**
     * Whether the rating dialog should be shown, posted by both check methods.
     */
    val ratingResult: MutableLiveData<Boolean>

    /**
     * The id may be null, and the callback may be null when the caller needs no completion signal.
     */
    fun saveRatingEvent(ratingEventId: Long?, event: RatingEventVO, callback: (() -> Unit)?)

    /**
     * Takes the last prompt time in milliseconds, a flag to suppress the interval, and an optional
     * last-rated time.
     */
    fun checkShowRatingDialogOnInit(lastRatingPromptDateMillis: Long, suppressInterval: Boolean, lastRatedAppMillis: Long?)

    fun checkShowRatingDialogFromFollow(lastRatingPromptDateMillis: Long, suppressInterval: Boolean, lastRatedAppMillis: Long?)

    /**
     * onError is optional; passing null means failures produce no callback.
     */
    fun submitRating(currentStation: Long?, ratingEvent: RatingEventVO, onError: (() -> Unit)?)

    fun hideRatingPrompt(currentTime: Long,isLive: Boolean, currentStation: Long?)

    fun showRatingPrompt(currentTime: Long,isLive: Boolean, currentStation: Long?)
}
