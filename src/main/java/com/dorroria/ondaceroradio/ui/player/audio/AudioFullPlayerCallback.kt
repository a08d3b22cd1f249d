/*
 * Turns observed values into updates of the full audio player screen, with one class covering
 * several observers: the constructor's selector picks the branch that each invoke runs. The
 * branches cover the sleep timer, playlist, play button, durations, seek bar, tooltips, playback
 * speed, title and seeking, and any other selector opens the sleep timer dialog. They share state
 * on the fragment: branch 0 sets isReady when sleep is active, branch 5 consumes and clears it.
 * Branches 6 and 8 reset SLEEP_FINISH_PREF to false. Ad playback, read from
 * audioServiceManager.playState, disables the seek bar and hides its progress.
 */
package com.dorroria.ondaceroradio.ui.player.audio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManagerImpl
import com.dorroria.ondaceroradio.ui.dialogs.peltatra.PeltaTraDialog
import com.dorroria.ondaceroradio.ui.player.audio.adapter.AudioFullPlayerAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.entity.TooltipVO
import com.dorroria.shared.extension.getSharedPreferences2
import com.dorroria.shared.extension.scheduleSleepModeAlarm
import com.dorroria.shared.ui.peltatra.sleepActive
import com.dorroria.shared.utils.Event
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.service.AudioService
import java.util.concurrent.TimeUnit

/** Observer callbacks of [AudioFullPlayerFragment]; [selector] picks which one runs. */
class AudioFullPlayerCallback(
        private val fragment: AudioFullPlayerFragment,
        private val selector: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        val b = fragment

        when (selector) {
            0 -> {
                // A null total means no sleep alarm, and the icon animator is told so.
                val totalMills = p1 as Long?
                val hasAudioAlarm = totalMills != null
                val binding = b.binding
                binding?.sleepIcon?.let { icon ->
                    icon.post(PlayingIconAnimator(hasAudioAlarm, icon, 0))
                }

                // The alarm time is now plus the total, so 1_800_000 ms fires it thirty minutes
                // later.
                totalMills?.also { millis ->
                    b.context?.also { context ->
                        val triggerAt = System.currentTimeMillis() + millis
                        val sleepActive = b.peltaTraPresenter.sleepActive.value

                        // Lets branch 5 push the sleep time on the next progress event even when
                        // the seek bar value has not changed.
                        if (sleepActive == true) {
                            b.isReady = true
                        }

                        // sleepActive may be null and is passed on as it is.
                        context.scheduleSleepModeAlarm(triggerAt, sleepActive)
                    }
                }
            }
            1 -> {
                val (playlist) = p1 as Pair<List<BaseAudioVO>, *>

                (b.binding?.audioList?.adapter as? AudioFullPlayerAdapter)
                        ?.also {
                            it.items = playlist

                            // The whole list is replaced, so every row is rebound.
                            it.notifyDataSetChanged()
                        }
                // Called with true only when the new playlist is empty.
                b.AVBackgroundColor(playlist.isEmpty())
            }
            2 -> {
                val pair = p1 as Event<Pair<String, String>>?

                pair?.content?.let {
                    b.AVPlayButton(it)
                }
            }
            3 -> {
                // Content is read whether or not the event was handled. For example, a duration of
                // 300_000 ms at position 120_000 ms passes 180_000 to setTrackDuration.
                val duration = (p1 as Event<Long>).content as Long
                // The presenter adds the time left to the position it has (seek bar, forward).
                b.audioFullPlayerPresenter.setTrackDuration(duration - b.audioServiceManager.currentPositionMs)
                // This cast throws if the list is missing or has another adapter type.
                val adapter = (b.binding?.audioList?.adapter as AudioFullPlayerAdapter)
                val currentAudio = b.audioServiceManager.currentPair.value?.second ?.let {
                    // The current audio's duration is overwritten in seconds as text, so 300_000
                    // ms becomes "300".
                    it.duration = TimeUnit.MILLISECONDS.toSeconds(duration).toString()
                    it
                }

                if(currentAudio != null) {
                    // Every row with the same audioId takes that duration and is rebound with the
                    // item as payload.
                    adapter.items?.forEachIndexed { index, newItem ->
                        if (currentAudio!!.audioId == newItem.audioId) {
                            newItem.duration = currentAudio!!.duration
                            adapter.notifyItemChanged(index, newItem)
                        }
                    }
                }

                // The duration text only changes when ads are disabled and no ad is playing.
                if (!b.adsEnabled) {
                    val currentDuration  = TimeUnit.MILLISECONDS.toSeconds(duration)
                    val isAdPlaying = b.audioServiceManager.playState.value?.content?.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD
                    if (!isAdPlaying) {
                        // Shows the full duration when trackProgress is 0.0 or not below it;
                        // otherwise it shows trackProgress. With 300 s and trackProgress 0.0 it
                        // shows "300"; with 120.0 it passes trackProgress's text.
                        b.binding?.durationText?.text = TimeUtils.formatDurationSeconds(if (b.trackProgress == 0.0 || currentDuration <= b.trackProgress) currentDuration.toString() else b.trackProgress.toString())
                    }
                }
            }
            4 -> {
                // Returns when the event has already been handled, so the same maximum is not
                // applied twice.
                val maxDuration = (p1 as Event<Long>?)?.getContentIfNotHandled() ?: return
                b.audioFullPlayerPresenter.setSeekBarMaxDuration(maxDuration)
            }
            5 -> {
                val progress = (p1 as Event<Int>?)
                if (b.peltaTraPresenter.sleepActive.value == true) {
                    b.binding?.seekBar?.run {
                        // The sleep time is recomputed when the event's value differs from the
                        // bar's value, or when branch 0 set isReady.
                        if (progress?.content != this.progress || b.isReady) {
                            // This line throws if the event or its content is null.
                            val sleepMills = b.audioFullPlayerPresenter.getRemainingMillis(progress?.content!!)
                            // Remaining media time is divided by speed to get real time: 60_000 ms
                            // at speed 2.0 gives 30_000. Results of one second or less are not
                            // sent.
                            if (sleepMills / b.audioServiceManager.playbackSpeed > 1_000) {

                                b.peltaTraPresenter.setPendingSleepMillis((sleepMills / b.audioServiceManager.playbackSpeed).toLong())
                                b.peltaTraPresenter.notifySleepTime()
                            }
                            // Clears the flag after one forced pass.
                            b.isReady = false
                        }
                    }
                }

                // The sleep block above reads content without consuming it, so it runs on every
                // delivery; the seek bar update here runs once per event.
                progress?.getContentIfNotHandled()?.let {
                    val binding = b.binding?.seekBar ?: return
                    // Does nothing when ads are enabled or the bar already shows this value.
                    if (!b.adsEnabled && it != binding.progress) {
                        binding.apply {
                            val isAdPlaying = b.audioServiceManager.playState.value?.content?.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD
                            // While an ad plays, the bar is disabled, its thumb made transparent
                            // and its progress set to 0.
                            isEnabled = !isAdPlaying
                            thumb.alpha = if (isAdPlaying) 0 else 255
                            setProgress(if (isAdPlaying) 0 else it)
                        }
                    }
                }

            }
            6 -> {
                // True recomputes the sleep time from the bar's current position; false resets the
                // sleep-finish preference.
                if(p1 as Boolean) {
                    val progress = b.binding?.seekBar ?: return
                    val sleepMills = b.audioFullPlayerPresenter.getRemainingMillis(progress.progress)
                    if (sleepMills / b.audioServiceManager.playbackSpeed > 1_000) {
                        b.peltaTraPresenter.setPendingSleepMillis((sleepMills / b.audioServiceManager.playbackSpeed).toLong())
                        b.peltaTraPresenter.notifySleepTime()
                    }
                } else {
                    b.context?.getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES")?.edit()?.putBoolean("SLEEP_FINISH_PREF", false)?.apply()
                }
            }
            7 -> {
                // Nothing happens when the fragment has no handler.
                b.delayHandler?.apply {
                    if (p1 as Boolean) {
                        // Each true clears every pending callback and message on this handler
                        // before posting, so repeated trues within a second restart the one-second
                        // wait.
                        removeCallbacksAndMessages(null)
                        postDelayed(FullPlayerRunnable(b, 2), 1_000)
                    }
                }
            }
            8 -> {
                if(p1 as Boolean) {
                    // Uses the count of child views, not adapter items: if any rows are laid out
                    // it plays index 0, otherwise it seeks the current audio to the start.
                    if ((b.binding?.audioList?.childCount ?: 0) > 0) {
                        b.audioServiceManager.play(0, b.activity)
                    } else {
                        b.audioServiceManager.seekTo(0L, b.activity)
                    }
                    b.context?.getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES")?.edit()
                        ?.putBoolean("SLEEP_FINISH_PREF", false)?.apply()
                }
            }
            9 -> {
                // Throws if the pair is null.
                val pair = p1 as Pair<Int, BaseAudioVO>?
                b.updateFullPlayerUI(pair!!)
            }
            10 -> {
                val action = p1 as Event<Boolean>?

                b.audioServiceManager.playState.value?.content?.let {
                    b.AVPlayButton(it)
                }

                action?.let { event ->
                    if(event.content as Boolean){
                        b.binding?.audioList?.adapter?.let { adapter ->
                            if(adapter is AudioFullPlayerAdapter){
                                adapter.notifyDataSetChanged()
                            }
                        }

                        b.context?.let { contextold ->
                            b.tooltipPresenter.value.setScreenTooltips(
                                    TooltipScreenEnum.PLAYER_TOOLTIPS, listOf(
                                    TooltipVO(null, contextold.getString(R.string.fp_tt_audio_bar_1), contextold.getString(R.string.fp_tt_audio_bar_2)),
                                    TooltipVO(null, contextold.getString(R.string.fp_tt_audio_time_progress_1), contextold.getString(R.string.fp_tt_audio_time_progress_2))
                            )
                            )
                        }
                    } else if ((fragment.tooltipManager.value as TooltipManagerImpl).tooltipScreen?.tooltipScreen == TooltipScreenEnum.PLAYER_TOOLTIPS) {
                        // The manager is one for the app: the hidden player closes its own tooltip only.
                        fragment.tooltipManager.value.closeTooltips2(true)
                    }
                }

                action?.let {
                    // Unlike the block above, this block consumes the event, so the view report
                    // and UI refresh run once per event.
                    if (it.getContentIfNotHandled() as? Boolean == true) {
                        b.audioFullPlayerPresenter.reportAudioView()

                        b.audioServiceManager.currentPair.value?.let {
                            b.updateFullPlayerUI(it)
                        }

                        val adapter = b.binding?.audioList?.adapter as? AudioFullPlayerAdapter

                        // True only when an adapter of this type exists and its items list is
                        // empty; null items give false.
                        b.AVBackgroundColor((adapter != null) && (adapter.items?.isEmpty() == true))
                    }
                }
            }
            11 -> {
                val tooltipScreenEntity = p1 as TooltipScreenVO?
                val binding = b.binding
                tooltipScreenEntity?.let { item ->
                    if (binding != null) {
                        // Acts only on player tooltips not yet shown, and only while the binding
                        // exists.
                        if (!item.hasBeenShown && item.tooltipScreen == TooltipScreenEnum.PLAYER_TOOLTIPS) {
                            // Nothing is posted when the fragment has no activity.
                            b.activity?.runOnUiThread(androidx.work.impl.b_2(b, 4, binding, item))
                        }
                    }
                }
            }
            12 -> {
                val audioSpeedEventVO = p1 as AudioFullPlayerPresenterImpl.AudioSpeed

                b.binding?.speedButton?.also {
                    // The label is taken by the enum's ordinal, so audio_speed_array must list
                    // speeds in enum order.
                    it.text = it.resources.getStringArray(R.array.audio_speed_array)[audioSpeedEventVO.ordinal]
                    val manager = b.audioServiceManager
                    val speed = audioSpeedEventVO.floatValue
                    val activity: Context? = b.activity
                    val state = manager.playState.value?.content
                    // The speed is only sent to the service when it changed and the current state allows it
                    if (state != null && speed != manager.playbackSpeed
                            && state.first != AudioBroadcastConstants.NEW_STATE_CLOSED
                            && state.first != AudioBroadcastConstants.NEW_STATE_STOPPED
                            && state.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD
                            && activity != null) {
                        // The speed is stored before the intent is sent, so later comparisons
                        // against manager.playbackSpeed see it.
                        manager.playbackSpeed = speed
                        val intent = Intent(activity, AudioService::class.java)
                        intent.action = "AudioService.ACTION_PLAYBACK_SPEED"
                        val bundle = Bundle()
                        bundle.putFloat("ARG_SERVICE_PLAYBACK_SPEED_KEY", speed)
                        intent.putExtras(bundle)
                        try {
                            // If starting it as a foreground service throws, the plain
                            // startService call is tried instead.
                            ContextCompat.startForegroundService(activity, intent)
                        } catch (e: Exception) {
                            activity.startService(intent)
                        }
                    }
                    it.context?.also { context ->
                        if(audioSpeedEventVO == AudioFullPlayerPresenterImpl.AudioSpeed.ONE) {
                            it.background = AppCompatResources.getDrawable(context, R.drawable.bg_player_speed_inactive)
                            it.setTextColor(ContextCompat.getColor(context, R.color.black))
                        } else {
                            it.background = AppCompatResources.getDrawable(context, R.drawable.bg_player_speed_active)
                            it.setTextColor(ContextCompat.getColor(context, R.color.white))
                        }
                    }
                }
            }
            13 -> {
                val title = p1 as String?
                b.binding?.collapsingToolbar?.title = title
            }
            14 -> {
                val position = p1 as Long?
                b.audioServiceManager.sleepState.value?.let {
                    b.audioServiceManager.seekTo(position!!, b.activity)
                    // Posts FullPlayerRunnable with 1 on the main looper half a second after the
                    // seek.
                    Handler(Looper.getMainLooper()).postDelayed(FullPlayerRunnable(b, 1), 500)
                }
            }
            else -> {
                // Runs for any selector outside 0 to 14 and shows the dialog in the child fragment
                // manager.
                val sleepTimerDialog = PeltaTraDialog()
                sleepTimerDialog.show(b.childFragmentManager, "PeltaTraDialog")
            }
        }
    }
}
