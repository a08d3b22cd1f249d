/*
 * Zero-argument callback chosen by actionType: 0 calls ratingPresenter.hideRatingPrompt with the
 * activity's init-rating millis, published flag and already-requested flag, and any other value
 * starts playback through the audio service manager.
 */
package com.dorroria.ondaceroradio.ui.programdetail

import com.dorroria.ondaceroradio.extension.getInitRatingMillis
import com.dorroria.ondaceroradio.extension.isRatingPublished
import com.dorroria.shared.extension.getRatingAlreadyRequested

class ProgramDetailRatingCallback(
    val activity: ProgramDetailActivity,
    val actionType: Int
) : () -> Unit {

    override fun invoke() {
        when (this.actionType) {
            0 -> {
                activity.ratingPresenter.hideRatingPrompt(activity.getInitRatingMillis(), activity.isRatingPublished(), activity.getRatingAlreadyRequested())
            }
            else -> {
                activity.audioServiceManager.play(activity)
            }
        }
    }
}
