/*
 * Dispatches the live full player fragment's observer callbacks. Each instance is bound to one
 * type code, which fixes how the untyped incoming value is cast and which fragment state it
 * changes. The values come from LiveData, some wrapped in Event. The handlers update carousel
 * decorations, binding views, start-over and sleep state, shared preferences and navigation. Many
 * branches end by calling updateProgramData so the shown programme stays current.
 */
package com.dorroria.ondaceroradio.ui.player.live

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import app.tasks.DispatchRunnable
import com.dorroria.ondaceroradio.ui.dialogs.peltatra.PeltaTraDialog
import com.dorroria.ondaceroradio.ui.player.live.itemdecorator.CarouselNextLiveDecoration
import com.dorroria.ondaceroradio.ui.player.live.itemdecorator.CarouselOtherLiveDecoration
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO
import com.dorroria.shared.utils.Event
import com.dorroria.shared.extension.getSharedPreferences2
import com.dorroria.ondaceroradio.extension.resetSleepTimer

/**
 * Observer callbacks of [LiveFullPlayerFragment]; [type] selects which one runs.
 */
class LiveFullPlayerHandler(
    private val fragment: LiveFullPlayerFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (type) {
            0 -> {
                // Type 0 expects a Context and builds both carousel decorations from it.
                fragment.otherLiveDecoration = CarouselOtherLiveDecoration(obj as Context)
                fragment.nextLiveDecoration = CarouselNextLiveDecoration(obj)
            }
            1 -> LiveFullPlayerFragment.onTimeChanged(fragment, obj as Long?)
            // Type 2 ignores the pair's contents and only refreshes program data.
            2 -> {
                val pair = obj as Pair<*, *>?
                fragment.updateProgramData()
            }
            3 -> {
                val event = obj as Event<*>?
                val pair = event?.content as Pair<*, *>?
                if (pair != null) {
                    // Controls are re-enabled for any non-null pair, but the audio event is
                    // applied only while sleepMillis is zero.
                    fragment.binding?.playerControls?.isEnabled = true
                    if (fragment.sleepMillis == 0L) {
                        fragment.onAudioEventChanged(pair as Pair<String, String?>)
                    }
                }
            }
            4 -> {
                // The tooltip is posted to the UI thread only for an unshown live-player tooltip,
                // and only while a binding exists.
                val it = obj as TooltipScreenVO?
                fragment.binding?.let { binding ->
                    if (it != null && !it.hasBeenShown && it.tooltipScreen == TooltipScreenEnum.LIVE_PLAYER_TOOLTIPS) {
                        fragment.activity?.runOnUiThread(androidx.work.impl.b_2(fragment, 6, binding, it))
                    }
                }
            }
            5 -> {
                // Type 5 needs a non-null state whenever a binding exists.
                val state = obj as Boolean?
                fragment.binding?.let { binding ->
                    binding.playToggle?.isChecked = state!!
                }
            }
            6 -> {
                val event = obj as Event<*>?
                (event?.getContentIfNotHandled() as LiveItemVO?)?.let { currentLive ->
                    currentLive.links.firstOrNull { it.rel == "program" }?.href?.let {
                        fragment.context?.let { context ->
                            ProgramDetailActivity.start(context, it)
                        }
                    }
                }
            }
            7 -> {
                // Type 7: true refreshes the sleep time; false clears the sleep-finish flag in the
                // shared preferences file.
                val it = obj as Boolean?
                if (it!!) {
                    fragment.updateSleepTime()
                } else {
                    fragment.context?.let {
                        it.getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").edit().putBoolean("SLEEP_FINISH_PREF", false).apply()
                    }
                }
            }
            // Type 8 acts only on true; false leaves sleep state untouched.
            8 -> {
                val it = obj as Boolean?
                if (it!!) {
                    fragment.updateSleepIcon(false)
                    fragment.context?.let {
                        it.resetSleepTimer()
                    }
                }
            }
            9 -> {
                fragment.setSeekControlsEnabled(obj as Boolean, true)
            }
            10 -> {
                // The button stays enabled while audio is playing, even when start-over is off.
                val enable = obj as Boolean?
                fragment.binding?.let { binding ->
                    binding.startOverButton.isEnabled = enable!! || fragment.audioServiceManager.isPlaying()
                    fragment.context?.let { context ->
                        // Drawable resource ids of the start-over icon
                        var imgId = 2131231446
                        if (enable) {
                            imgId = 2131231445
                            fragment.restartStartOverTimer(true)
                        } else {
                            // Turning start-over off clears the seek bar's arc (progress -1, sweep
                            // 0), stops the timer and zeroes the stored millis.
                            binding.seekBar.apply {
                                startOverProgress = -1
                                startOverSweep = 0F
                                invalidate()
                            }
                            fragment.cancelStartOverTimer()
                            fragment.startOverMillis = 0
                        }
                        val icon =
                            AppCompatResources.getDrawable(context, imgId)
                        binding.startOverButton.setImageDrawable(icon)
                        fragment.updateProgramData()
                    }
                }
            }
            11 -> {
                val currentLive = obj as LiveItemVO?
                if (fragment.audioServiceManager.isLiveReady.value == false) {
                    fragment.updateProgramData()
                }
            }
            12 -> {
                val event = obj as Event<Boolean?>
                fragment.audioServiceManager.let { audioServiceManager ->
                    with(fragment.mainHandler) {
                        // The audio event is re-applied from the manager's current value, not from
                        // the incoming event.
                        val audioPairEvent = audioServiceManager.audioEvent.value as Event<*>?
                        val audioPair = audioPairEvent?.content as Pair<*, *>?
                        audioPair?.let {
                            fragment.onAudioEventChanged(it as Pair<String, String?>)
                        }
                        // content is read here without the handled check, so the refresh follows
                        // every event, while the open below depends on getContentIfNotHandled.
                        if (event.content as Boolean) {
                            fragment.updateProgramData()
                        }
                        // Clearing the main handler first keeps at most one delayed action
                        // pending.
                        removeCallbacksAndMessages(null)
                        postDelayed(androidx.lifecycle.ActionRunner(fragment, 9), 1000)
                    }
                }
                val shouldOpen = event.getContentIfNotHandled()
                if (shouldOpen != null && shouldOpen) {
                    fragment.liveFullPlayerPresenter.onPlayerOpened()
                    fragment.binding?.let {
                        // Setting the content view's tag to true makes the runnable post at most
                        // once per view, even if the player opens repeatedly.
                        if (it.contentView.tag != true) {
                            it.contentView.apply {
                                tag = true
                                post(
                                    DispatchRunnable(16, this, fragment)
                                )
                            }
                        }
                    }
                }
            }
            13 -> {
                // The incoming title is not used; the toolbar always shows the app name string.
                val title = obj as String?
                (fragment.activity as? AppCompatActivity)?.let { activity ->
                    fragment.binding?.toolbar?.title = activity.getString(com.oblazo.android.R.string.app_name)
                }
            }
            else -> {
                // The cast requires a Context before the dialog is shown on the child fragment
                // manager.
                obj as Context
                PeltaTraDialog().show(fragment.childFragmentManager, "PeltaTraDialog")
            }
        }
    }
}
