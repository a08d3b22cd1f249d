/*
 * Counts down to the end of a live item, ticking once a second. On every tick it stores the
 * remaining time in the fragment and redraws the progress bar. Progress is the share of the item
 * already elapsed: with an hour-long item and 15 minutes left, 900000 * 100 / 3600000 = 25, so the
 * bar shows 75. During an ad the bar is held at 0, and a zero-length item also gives 0.
 */
package com.dorroria.ondaceroradio.ui.player.live

import android.os.CountDownTimer
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

class LiveTimer(
    private val fragment: LiveCarPlayerFragment,
    private val item: LiveItemVO,
    liveTickMillis: Long
) : CountDownTimer(liveTickMillis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        fragment.liveTickMillis = millisUntilFinished
        fragment.binding?.apply {
            if (fragment.audioServiceManager.playerEvent.value?.content?.first ==
                    AudioBroadcastConstants.NEW_STATE_PLAYING_AD
            ) {
                timeProgress.setProgress(
                    progress = 0,
                    startOver = fragment.audioServiceManager.dvrLiveModelData.value ?: false
                )
            } else {
                val totalDuration = TimeUtils.timeDifferenceMillis(
                    item.startDate,
                    item.endDate
                )
                val progressPercentage =
                    if (totalDuration != 0L) 100 - ((fragment.liveTickMillis * 100).toDouble() / totalDuration).toInt()
                    else 0
                timeProgress.setProgress(
                    progress = progressPercentage,
                    startOver = fragment.audioServiceManager.dvrLiveModelData.value ?: false
                )
            }
        }
    }

    override fun onFinish() {
    }
}
