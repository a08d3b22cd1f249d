/*
 * Counts down the remaining start-over (DVR) time once a second and redraws the bar through
 * updateProgress. Each tick saves the remainder in the fragment, which onResume reuses. The total
 * is read on every tick from the first current DVR entry rather than from a stored item. With
 * 1,800,000 ms left of 3,600,000, the bar shows 100 - 50 = 50. An ad shows 0, and a zero total
 * also gives 0.
 */
package com.dorroria.ondaceroradio.ui.player.live

import android.os.CountDownTimer
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

class StartOverTimer(
    private val fragment: LiveCarPlayerFragment,
    startOverRemainingMillis: Long,
) : CountDownTimer(startOverRemainingMillis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        fragment.startOverRemainingMillis = millisUntilFinished
        fragment.binding?.apply {
            if (fragment.audioServiceManager.playerEvent.value?.content?.first ==
                    AudioBroadcastConstants.NEW_STATE_PLAYING_AD
            ) {
                timeProgress.updateProgress(0, true, false, false)
            } else {
                val totalStartOverDuration = TimeUtils.timeDifferenceMillis(
                    fragment.audioServiceManager.liveDvrModelData?.current?.getOrNull(
                        0
                    )?.startDate, fragment.audioServiceManager.liveDvrModelData?.current?.getOrNull(
                        0
                    )?.endDate
                )
                timeProgress.updateProgress(
                    if (totalStartOverDuration != 0L)
                        100 - (fragment.startOverRemainingMillis.toDouble() / totalStartOverDuration * 100).toInt()
                    else 0,
                    true,
                    false,
                    false
                )
            }
        }
    }

    override fun onFinish() {
    }
}
