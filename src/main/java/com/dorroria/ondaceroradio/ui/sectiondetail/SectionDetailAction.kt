package com.dorroria.ondaceroradio.ui.sectiondetail

import com.dorroria.ondaceroradio.extension.getInitRatingMillis
import com.dorroria.ondaceroradio.extension.isRatingPublished
import com.dorroria.shared.extension.getRatingAlreadyRequested

/**
 * The callback run after a follow rating event is saved (ScheduleDayActionFunction case 2, kind 2,
 * the only kind built): hides the rating prompt using the stored start time and rating flags.
 */
class SectionDetailAction(
    val activity: SectionDetailActivity,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        activity.ratingPresenter.hideRatingPrompt(activity.getInitRatingMillis(), activity.isRatingPublished(), activity.getRatingAlreadyRequested())
    }
}
