/*
 * Runs a full-screen live radio player: it inflates a view binding, wires buttons and a circular
 * seek bar, and observes LiveData from the audio service manager and several activity-scoped
 * presenters. Program data from currentLive, currentLiveSignal and currentProgram flows through
 * updateProgramData into the title, image, carousels and action buttons. Two CountDownTimers share
 * state through fields: liveTimer moves the seek progress toward the live item's end, while
 * startOverTimer counts startOverMillis forward during rewound playback. Player state events reach
 * onAudioEventChanged, which switches between ad and normal mode and starts, pauses or clears
 * those timers. Listeners and timers are installed in onResume and removed in onPause and onStop,
 * and binding is null after onDestroyView, so most UI steps go through it with safe calls.
 */
package com.dorroria.ondaceroradio.ui.player.live

import com.dorroria.ondaceroradio.ui.initialconfig.stationselector.ViewClickHandler
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.databinding.FragmentLiveFullPlayerBinding
import com.dorroria.ondaceroradio.extension.destroyAdView
import com.dorroria.ondaceroradio.extension.sleepEndMillis
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.ondaceroradio.metrics.launch.ondacero.value
import com.dorroria.ondaceroradio.ui.customview.circularseekbar.CircularSeekBarView
import com.dorroria.ondaceroradio.ui.customview.circularseekbar.OnSeekChangeListener
import com.dorroria.ondaceroradio.ui.customview.circularseekbar.setAudioStopped
import com.dorroria.ondaceroradio.ui.customview.circularseekbar.setNotRequiresWifiDialog
import com.dorroria.ondaceroradio.ui.customview.circularseekbar.setUpdateWifiReproductionSetting
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManager
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.pendingTooltipScreens
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesPresenterImpl
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenter
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.ondaceroradio.ui.player.live.adapter.NextLiveAdapter
import com.dorroria.ondaceroradio.ui.player.live.adapter.OtherLiveAdapter
import com.dorroria.ondaceroradio.ui.player.live.itemdecorator.CarouselNextLiveDecoration
import com.dorroria.ondaceroradio.ui.player.live.itemdecorator.CarouselOtherLiveDecoration
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.alarmManager
import com.dorroria.shared.extension.applyStatusBarMargin
import com.dorroria.shared.extension.isSleepFinished
import com.dorroria.shared.extension.scheduleSleepModeAlarm
import com.dorroria.shared.extension.withContext
import com.dorroria.shared.extension.withCrop
import com.dorroria.shared.ui.peltatra.PeltaTraPresenter
import com.dorroria.shared.ui.peltatra.PeltaTraPresenterImpl
import com.dorroria.shared.ui.peltatra.autoSignalActive
import com.dorroria.shared.ui.peltatra.sleepActive
import com.dorroria.shared.ui.peltatra.sleepTimeMillis
import com.dorroria.shared.utils.TimeUtils
import com.bumptech.glide.Glide
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Presenters obtained with activityViewModel are shared with the other screens of the hosting
 * activity; only liveFullPlayerPresenter is scoped to this fragment.
 */
class LiveFullPlayerFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; callers that reach it through safe calls
     * do nothing while the view is gone.
     */
    var binding: FragmentLiveFullPlayerBinding? = null
    val favoritesPresenter: FavoritesPresenterImpl by activityViewModel()
    val audioServiceManager: AudioServiceManager by inject()
    val signalPresenter: SignalPresenter by activityViewModel<SignalPresenterImpl>()
    /**
     * Kept as a Lazy rather than a delegate, so the instance is resolved only when value is read.
     */
    val bottomPlayerPresenter: Lazy<BottomPlayerPresenter> = activityViewModel<BottomPlayerPresenterImpl>()
    internal val ratingPresenter: RatingPresenterImpl by activityViewModel()
    val liveFullPlayerPresenter: LiveFullPlayerPresenter by viewModel<LiveFullPlayerPresenterImpl>()
    /**
     * Returns the same instance as liveFullPlayerPresenter.
     */
    val presenter: LiveFullPlayerPresenter get() = liveFullPlayerPresenter
    val tooltipPresenter: TooltipPresenter by activityViewModel<TooltipPresenterImpl>()
    private val peltaTraPresenter: PeltaTraPresenter by activityViewModel<PeltaTraPresenterImpl>()
    val tooltipManager: TooltipManager by inject()
    /**
     * Rebuilt by restartLiveTimer and cancelled in onPause, in onStop and when an ad starts.
     */
    private var liveTimer: CountDownTimer? = null
    /**
     * Null when no count exists: cancelStartOverTimer clears it, while a paused player only
     * cancels it so restartStartOverTimer(false) can start the same object again.
     */
    private var startOverTimer: CountDownTimer? = null
    /**
     * Milliseconds into the rewound item; grows by 1000 per tick and is also read by
     * updateSleepTime.
     */
    var startOverMillis: Long = 0
    /**
     * Overwritten both by each liveTimer tick and by every computeProgress call.
     */
    private var liveDuration: Long = 0
    /**
     * Re-added in onResume only when the carousel has no decoration, and removed in onPause.
     */
    var nextLiveDecoration: CarouselNextLiveDecoration? = null
    var otherLiveDecoration: CarouselOtherLiveDecoration? = null
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Its pending messages are dropped in onPause.
     */
    private val callbackHandler = Handler(Looper.getMainLooper())
    /**
     * Sleep duration captured on Android 12 and later by onTimeChanged; onResume hands it to the
     * presenter and resets it to 0.
     */
    var sleepMillis: Long = 0

    companion object {
        /**
         * Receives each sleepTimeMillis emission. Only the first non-null value is kept while
         * sleepMillis is 0, so a later value cannot replace one that onResume has not yet
         * consumed. On Android 12 and later it also schedules an alarm at now plus millis: with
         * millis 1_800_000 at time T the alarm is set for T + 1_800_000, passing the current
         * sleepActive value along.
         */
        fun onTimeChanged(fragment: LiveFullPlayerFragment, millis: Long?) {
            // Emissions after onDestroyView are ignored.
            if (fragment.binding == null) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && fragment.sleepMillis == 0L && millis != null) {
                fragment.sleepMillis = millis
            }
            // Since && binds tighter than ||, this reads as either Android 12 or later with exact
            // alarms allowed, or any earlier version; only in those cases is the sleep button
            // enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && fragment.requireContext().alarmManager.canScheduleExactAlarms() || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                fragment.updateSleepIcon(true)
            } else {
                fragment.updateSleepIcon(false)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && millis != null) {
                val targetMillis = millis
                fragment.context?.let {
                    val targetSleepMillis = System.currentTimeMillis() + targetMillis
                    it.scheduleSleepModeAlarm(targetSleepMillis, fragment.peltaTraPresenter.sleepActive.value)
                }
            }
        }
    }

    // Drawable resource ids of the play/pause states.
    private fun updatePlayButton(playing: Boolean) {
        // The drawable depends on both the playing flag and, while casting, on whether the player
        // state differs from AudioBroadcastConstants.NEW_STATE_PLAYING_AD; a paused state always maps to the same
        // id.
        val playPauseButton = binding?.playerPlayPauseButton ?: return
        val drawable = if (playing) {
            // A null player state differs from the ad state, so casting with no state yet still
            // picks the first id.
            if (audioServiceManager.throughCast.value == true && audioServiceManager.throughcastPlayerState.value?.content?.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                2131231406
            } else {
                2131231408
            }
        } else {
            2131231407
        }
        playPauseButton.setImageResource(drawable)
    }

    /**
     * The isPostAd flag is true when an ad is playing, as onAudioEventChanged passes it. In that
     * case the play button shows playing and a non-null ad text is formatted into a string
     * resource template with TimeUtils.SpainLocale; a null text leaves the toolbar title as it is.
     * Otherwise the button shows paused and the presenter restores the program title, and
     * onAudioEventChanged then sets the button again from the real state.
     */
    private fun updateTitle(text: String?, isPostAd: Boolean) {
        updatePlayButton(isPostAd)
        if (isPostAd) {
            text?.let { title ->
                binding?.let { it.toolbar.title = String.format(TimeUtils.SpainLocale, resources.getString(2131952134), title) }
            }
        } else {
            liveFullPlayerPresenter.restoreTitle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        withContext { this@LiveFullPlayerFragment.retainInstance = true }
        val inflatedBinding = FragmentLiveFullPlayerBinding.inflate(inflater, container, false)
        // Stored before returning so onViewCreated and the observers can use it.
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            advertisementView.tag = false
            // Seeds the title with the app name until updateProgramData supplies the program
            // title.
            liveFullPlayerPresenter.title = getString(com.oblazo.android.R.string.app_name)
            toolbar.title = root.context.getString(com.oblazo.android.R.string.app_name)
            toolbar.applyStatusBarMargin(activity)
            // Returning false leaves menu clicks unconsumed.
            toolbar.setOnMenuItemClickListener { false }

            with(playerSeekView) {
                // The seek view receives function references, so it queries the current service
                // state each time instead of a copied value.
                setAudioStopped(audioServiceManager::isServiceStopped)
                setNotRequiresWifiDialog(audioServiceManager::notRequiresWifiDialog)
                setUpdateWifiReproductionSetting(signalPresenter::updateWifiReproductionSetting)
            }
            backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            sleepButton.setOnClickListener(LiveFullPlayerClickListener(this@LiveFullPlayerFragment, 4))
            // Both listeners are replaced whenever setSeekControlsEnabled runs.
            programNotQuiteStartOverButton.setOnClickListener { backToLive() }
            programStartOverButton.setOnClickListener { onSleepToggled() }
            startOverButton.setOnClickListener(LiveFullPlayerClickListener(this@LiveFullPlayerFragment, 3))
            playToggle.setOnClickListener(LiveFullPlayerClickListener(this@LiveFullPlayerFragment, 0))
            buttonFragmentLivePlayerEnableCar.setOnClickListener(LiveFullPlayerClickListener(this@LiveFullPlayerFragment, 2))
        }

        // Observers are bound to viewLifecycleOwner, so they stop at onDestroyView and are
        // registered again when the view is recreated.
        peltaTraPresenter.sleepTimeMillis.observe(viewLifecycleOwner) { onTimeChanged(this, it) }
        peltaTraPresenter.sleepActive.observe(viewLifecycleOwner) { LiveFullPlayerHandler(this, 7)(it) }
        peltaTraPresenter.autoSignalActive.observe(viewLifecycleOwner) { LiveFullPlayerHandler(this, 8)(it) }
        // A null playing value is treated as not playing.
        audioServiceManager.audioPlaying.observe(viewLifecycleOwner) { updatePlayButton(it == true) }
        audioServiceManager.throughCast.observe(viewLifecycleOwner) { updateProgramData() }
        audioServiceManager.currentProgram.observe(viewLifecycleOwner) { updateProgramData() }
        // A new schedule can bring a new end date, so the live countdown is rebuilt.
        audioServiceManager.liveSchedule.observe(viewLifecycleOwner) { restartLiveTimer() }
        liveFullPlayerPresenter.toolbarTitle.observe(viewLifecycleOwner) { binding?.toolbar?.title = it }

        // Refreshes the program data when either the live schedule or the selected signal changes.
        val programData = MediatorLiveData<Any?>()
        programData.addSource(audioServiceManager.currentLive) { programData.value = it }
        programData.addSource(audioServiceManager.currentLiveSignal) { programData.value = it }
        // The merged value is never read; each emission from either source only triggers a full
        // redraw.
        programData.observe(viewLifecycleOwner) { updateProgramData() }

        // Events with null content are dropped.
        audioServiceManager.throughcastPlayerState.observe(viewLifecycleOwner) { event ->
            event?.content?.let { onAudioEventChanged(it) }
        }
        tooltipPresenter.pendingTooltipScreens.observe(viewLifecycleOwner) { LiveFullPlayerHandler(this, 4)(it) }
        audioServiceManager.showTooltipRequests.observe(viewLifecycleOwner) { LiveFullPlayerHandler(this, 12)(it) }
        liveFullPlayerPresenter.nextProgramEvent.observe(viewLifecycleOwner) { LiveFullPlayerHandler(this, 6)(it) }
        liveFullPlayerPresenter.programEvent.observe(viewLifecycleOwner) { }
        // LiveData delivers to observers only once the view lifecycle is started, so this direct
        // call draws the current data right away.
        updateProgramData()
        scheduleSleepTimer()
    }

    /**
     * Restores a sleep timer that outlives the screen, using the end time stored on the context.
     * For a future end the remaining time is passed with a floor of one second: an end 400 ms away
     * becomes 1000, one 90_000 ms away stays about 90_000. A past end resets the sleep state
     * unless sleepActive is explicitly false. Called from onViewCreated and onStart.
     */
    private fun scheduleSleepTimer() {
        context?.let {
            val fixedSleepMillis = it.sleepEndMillis
            val timerPresenter = peltaTraPresenter
            if (fixedSleepMillis > System.currentTimeMillis()) {
                // A timer marked finished but with a future end time is switched back on before
                // its remaining time is set.
                if (context?.isSleepFinished() == true) {
                    timerPresenter.enableSleep()
                }
                timerPresenter.setPendingSleepMillis(if (fixedSleepMillis - System.currentTimeMillis() > 1000L) fixedSleepMillis - System.currentTimeMillis() else 1000L)
                timerPresenter.notifySleepTime()
            } else if (timerPresenter.sleepActive.value != false) {
                timerPresenter.resetSleep()
            }
        }
    }

    override fun onDestroyView() {
        // Destroyed before super while the binding still exists; binding is nulled last so later
        // callbacks become no-ops.
        binding?.advertisementView?.destroyAdView()
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        val currentBinding = binding ?: return
        with(currentBinding) {
            // SnapHelper.attachToRecyclerView throws when the RecyclerView already has an
            // OnFlingListener, and onResume attaches a new PagerSnapHelper each time, so the
            // listener must be cleared here.
            otherLivesCarousel.onFlingListener = null
            // Removing the decoration lets the count check in onResume add exactly one again.
            otherLiveDecoration?.let { otherLivesCarousel.removeItemDecoration(it) }
            nextLivesCarousel.onFlingListener = null
            nextLiveDecoration?.let { nextLivesCarousel.removeItemDecoration(it) }
            callbackHandler.removeCallbacksAndMessages(null)
            // Without a listener, progress changes while paused cannot trigger seeks or playback.
            playerSeekView.onSeekChangeListener = null
            advertisementView.pause()
            liveTimer?.cancel()
            cancelStartOverTimer()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.run {
            // The count check keeps a decoration from being stacked on every resume.
            if (otherLivesCarousel.itemDecorationCount == 0) {
                otherLiveDecoration?.let { otherLivesCarousel.addItemDecoration(it) }
            }
            PagerSnapHelper().attachToRecyclerView(otherLivesCarousel)
            if (nextLivesCarousel.itemDecorationCount == 0) {
                nextLiveDecoration?.let {
                    nextLivesCarousel.addItemDecoration(
                        it
                    )
                }
            }
            PagerSnapHelper().attachToRecyclerView(nextLivesCarousel)
            // A null throughCast counts as false, so the button is enabled only when casting or
            // when the service is stopped.
            programStartOverButton.isEnabled = (audioServiceManager.throughCast.value ?: false) || audioServiceManager.isServiceStopped()
            // The saved percentage is applied in a post so the seek view is laid out first.
            if (audioServiceManager.audioPlaying.value == true && audioServiceManager.throughCast.value == true) {
                audioServiceManager.throughcastStartedStartOverAtPlayer.value?.let { progress ->
                    playerSeekView.post {
                        playerSeekView.updateProgress(
                            progress,
                            false,
                            false,
                            false
                        )
                    }
                }
            }
            // Rebuilt on every resume and removed again in onPause.
            playerSeekView.onSeekChangeListener = object : OnSeekChangeListener {
                override fun onStartTrackingTouch(seekView: CircularSeekBarView) {
                    // Drawing the counter stops while the user drags; the release restarts it.
                    startOverTimer?.cancel()
                }

                override fun onStopTrackingTouch(seekView: CircularSeekBarView) {
                    // Saved first, because restartStartOverTimer reads this percentage as its
                    // starting offset.
                    audioServiceManager.throughcastStartedStartOverAtPlayer.value = seekView.startOverProgress
                    // Offset is item length times percentage over 100: for a one-hour item
                    // (3_600_000 ms) and a thumb at 25 it gives 900_000 ms.
                    val rewindData = TimeUtils.timeDifferenceMillis(
                        currentLiveItem?.startDate,
                        currentLiveItem?.endDate
                    ) * seekView.startOverProgress / 100
                    // While casting, a release seeks only in the playing or paused state and is
                    // dropped in any other state; without casting, playback starts rewound at the
                    // offset.
                    if (audioServiceManager.throughCast.value == true) {
                        if (audioServiceManager.throughcastPlayerState.value?.content?.first != AudioBroadcastConstants.NEW_STATE_PLAYING) {
                            if (audioServiceManager.throughcastPlayerState.value?.content?.first == AudioBroadcastConstants.NEW_STATE_PAUSED) {
                                audioServiceManager.seekTo(
                                    rewindData,
                                    activity
                                )
                                restartStartOverTimer(true)
                            }
                        } else {
                            audioServiceManager.seekTo(
                                rewindData,
                                activity
                            )
                            restartStartOverTimer(true)
                        }
                    } else {
                        audioServiceManager.onPlayback(
                            activity,
                            true,
                            rewindData
                        )
                        restartStartOverTimer(true)
                    }
                    // The playback position has moved, so the sleep duration derived from it is
                    // recomputed before the player event is reported.
                    updateSleepTime()
                    audioServiceManager.reportPlayerEvent(OndaceroEvents.EVENT91.value)
                }

                // Acts only when the thumb differs from the saved percentage and the player state
                // equals AudioBroadcastConstants.NEW_STATE_PLAYING. -1 (sent by backToLive) leaves rewind
                // playback, 0 (sent by onSleepToggled) seeks to the item start, and 100 or more
                // returns to live.
                override fun onProgressChanged(seekView: CircularSeekBarView, isDragging: Boolean, restart: Boolean?) {
                    // Programmatic updates such as -1 from backToLive or 0 from onSleepToggled
                    // also arrive here, not only drags.
                    val savedProgress = audioServiceManager.throughcastStartedStartOverAtPlayer.value
                    if (savedProgress != playerSeekView.startOverProgress) {
                        if (audioServiceManager.throughcastPlayerState.value?.content?.first == AudioBroadcastConstants.NEW_STATE_PLAYING) {
                            val startOverProgress = playerSeekView.startOverProgress
                            if (audioServiceManager.throughcastPlayerState.value?.content?.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                                // While dragging nothing plays; the release goes through
                                // onStopTrackingTouch instead.
                                if (!isDragging) {
                                    if (startOverProgress == -1) {
                                        audioServiceManager.onPlayback(activity, false, null)
                                    } else if (startOverProgress == 0) {
                                        if (audioServiceManager.throughCast.value == true) {
                                            Timber.Forest.i("convivaEnabled startover goes back rewinded to init content")
                                            audioServiceManager.seekTo(0L, activity)
                                        } else {
                                            audioServiceManager.onPlayback(activity, true, 0L)
                                        }
                                    } else if (startOverProgress in 100..Int.MAX_VALUE) {
                                        // With sleep active the service restarts to live instead
                                        // of resuming plain playback.
                                        if (peltaTraPresenter.sleepActive.value == true) {
                                            audioServiceManager.restartToLive(activity, false)
                                        } else {
                                            audioServiceManager.onPlayback(
                                                activity,
                                                false,
                                                null
                                            )
                                        }
                                    }
                                }
                            } else {
                                cancelStartOverTimer()
                            }
                        }
                    }
                    // The saved percentage follows the thumb only in the playing state, and a
                    // restart flag from the seek view starts the counter again from the new
                    // position.
                    if (audioServiceManager.throughcastPlayerState.value?.content?.first == AudioBroadcastConstants.NEW_STATE_PLAYING) {
                        audioServiceManager.throughcastStartedStartOverAtPlayer.value = playerSeekView.startOverProgress
                        if (restart == true) {
                            restartStartOverTimer(true)
                        }
                    }
                }
            }
            advertisementView.resume()
        }
        // Restarted here because onPause cancelled it.
        restartLiveTimer()
        if (audioServiceManager.throughcastPlayerState.value?.content?.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
            // Seeking is offered only for a live item that has a startOverUrl.
            setSeekControlsEnabled(currentLiveItem?.startOverUrl != null, true)
        }

        // A sleep duration captured while paused is handed to the presenter once exact alarms are
        // allowed and then cleared, so it fires once; without that permission it waits for a later
        // resume. With nothing pending, the last player state is replayed to bring the controls
        // back in line.
        if (sleepMillis > 0) {
            if (sleepMillis > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                requireContext().alarmManager.canScheduleExactAlarms()) {
                Timber.Forest.i("alarm onResume firesOnMillisToSleep to observe millis to set alarm")
                if (sleepMillis > 0) {
                    peltaTraPresenter.onAlarmFired(sleepMillis)
                    sleepMillis = 0
                }
            }
        } else {
            audioServiceManager.throughcastPlayerState.value?.content?.let { onAudioEventChanged(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a sleep timer set earlier is picked up again when the screen
        // returns.
        scheduleSleepTimer()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling a CountDownTimer that is already cancelled has no effect, so repeating the
        // onPause work here is harmless.
        liveTimer?.cancel()
        cancelStartOverTimer()
    }

    /**
     * Unlike the plain cancel used on pause, this also nulls the timer and clears its label, so
     * the next restartStartOverTimer builds a new count from the saved percentage.
     */
    fun cancelStartOverTimer() {
        startOverTimer?.cancel()
        binding?.let {
            it.tvStartOverRemaining.text = ""
        }
        startOverTimer = null
    }

    /**
     * With isFirstTime false and a live timer whose offset is non-zero, the accumulated
     * startOverMillis is kept and the same timer is started again. This resumes the counter after
     * AudioBroadcastConstants.NEW_STATE_PAUSED paused it through cancel() alone.
     */
    fun restartStartOverTimer(isFirstTime: Boolean) {
        startOverTimer?.cancel()
        // A new count is built on a first start, when none exists, or when no offset has built up.
        if (isFirstTime || startOverTimer == null || startOverMillis == 0L) {
            val percentage = audioServiceManager.throughcastStartedStartOverAtPlayer.value
            val startOverItem = audioServiceManager.itemOf(audioServiceManager.startOverLive, AudioServiceManager.LiveSignalChannel.LIVE)
            startOverMillis =
                TimeUtils.timeDifferenceMillis(startOverItem?.startDate, startOverItem?.endDate) * (if (percentage == null || percentage < 0) 0 else percentage) / 100
            val timeDifferenceMillis = TimeUtils.timeDifferenceMillis(startOverItem?.startDate, startOverItem?.endDate)
            // Runs for the rest of the item duration after the starting offset, ticking once per
            // second.
            startOverTimer = object : CountDownTimer(timeDifferenceMillis - startOverMillis, 1000) {
                override fun onTick(p0: Long) {
                    // Counts elapsed time upward even though the timer counts down; for example
                    // 900_000 becomes 901_000, and with a one-hour item the progress is 901_000 *
                    // 100 / 3_600_000 = 25.
                    startOverMillis += 1000
                    binding?.let {
                        it.tvStartOverRemaining.text = TimeUtils.formatMillisAsTime(startOverMillis)
                    }
                    binding?.let {
                        // Re-read on every tick, so a changed startOverLive item changes the
                        // duration used for progress.
                        val currentStartOverItem = audioServiceManager.itemOf(audioServiceManager.startOverLive, AudioServiceManager.LiveSignalChannel.LIVE)
                        val startOverDuration =
                            TimeUtils.timeDifferenceMillis(currentStartOverItem?.startDate, currentStartOverItem?.endDate)
                        // A zero-length item gives 0 rather than dividing by zero.
                        val progress = if (startOverDuration != 0L) ((startOverMillis * 100) / startOverDuration).toInt() else 0
                        it.playerSeekView.updateProgress(progress, true, false, false)
                    }
                }

                override fun onFinish() {}
            }
        }
        startOverTimer?.start()
    }

    /**
     * The old timer is cancelled first so two counts never drive the seek view at once. Each tick
     * stores the remaining milliseconds in liveDuration and redraws the live progress, except
     * while an ad plays, when the progress stays pinned.
     */
    private fun restartLiveTimer() {
        liveTimer?.cancel()
        currentLiveItem?.let {
            liveDuration = TimeUtils.timeDifferenceMillis(null, it.endDate)
            liveTimer = object : CountDownTimer(liveDuration, 1000) {
                override fun onTick(p0: Long) {
                    liveDuration = p0
                    if (audioServiceManager.throughcastPlayerState.value?.content?.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                        binding?.playerSeekView?.setProgress(
                            computeProgress(it.startDate, it.endDate),
                            audioServiceManager.throughCast.value ?: false
                        )
                    }
                }

                override fun onFinish() {
                }
            }
        }
        liveTimer?.start()
    }

    /**
     * Recomputed on every read: the current item whose type equals the selected signal name, or
     * null when none matches or data is missing.
     */
    val currentLiveItem: LiveItemVO?
        get() = audioServiceManager.currentLive.value?.current?.find { it.type == audioServiceManager.currentLiveSignal.value?.name }

    /**
     * Returns the elapsed share as a percentage, with liveDuration as the remaining part. For a
     * 3_600_000 ms item with 900_000 left, (2_700_000 * 100) / 3_600_000 = 75. A zero-length item
     * returns 0. The call also overwrites liveDuration.
     */
    private fun computeProgress(startDate: String?, endDate: String?): Int {
        liveDuration = TimeUtils.timeDifferenceMillis(null, endDate)
        val contentDuration = TimeUtils.timeDifferenceMillis(startDate, endDate)

        if (contentDuration != 0L) {
            val progress = ((liveDuration * 100) / contentDuration)
            return ((contentDuration - liveDuration) * 100 / contentDuration).toInt()
        }
        return 0
    }

    /**
     * Takes a pair of player state and optional text. The first block sets button alpha for every
     * state; the ad path then disables seeking, shows the ad title, stops both timers, clears the
     * start-over arc and pins progress to 100 before returning. Other states restore seeking,
     * title and live timer, then handle the start-over counter by state.
     */
    fun onAudioEventChanged(event: Pair<String, String?>) {
        val isAdPlaying = event.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD
        binding?.let {
            setSeekControlsEnabled(!isAdPlaying, true)
            it.programStartOverButton.alpha = if (!isAdPlaying) 1f else 0.3f
            it.programNotQuiteStartOverButton.alpha = if (!isAdPlaying) 1f else 0.3f
        }
        val currentBinding = binding ?: return
        val seekView = currentBinding.playerSeekView
        if (event.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
            setSeekControlsEnabled(false, false)
            updateTitle(event.second, true)
            cancelStartOverTimer()
            liveTimer?.cancel()
            seekView.updateProgress(0, audioServiceManager.throughCast.value ?: false, false, false)
            seekView.setProgress(100, audioServiceManager.throughCast.value ?: false)
            return
        }
        setSeekControlsEnabled(currentLiveItem?.startOverUrl != null, true)
        updateTitle(event.second, false)
        updatePlayButton(event.first == AudioBroadcastConstants.NEW_STATE_PLAYING)
        restartLiveTimer()
        when (event.first) {
            // A pause only cancels, keeping startOverMillis and the timer so a later playing event
            // resumes from the same offset.
            AudioBroadcastConstants.NEW_STATE_PAUSED -> startOverTimer?.cancel()
            AudioBroadcastConstants.NEW_STATE_STOPPED, AudioBroadcastConstants.NEW_STATE_CLOSED -> {
                cancelStartOverTimer()
                if (audioServiceManager.throughCast.value == true) {
                    // The saved thumb is restored only when the rewind data has a current item.
                    if (audioServiceManager.startOverLive?.current?.getOrNull(0) != null) {
                        seekView.updateProgress(audioServiceManager.throughcastStartedStartOverAtPlayer.value ?: 0, true, false, false)
                    }
                } else {
                    currentLiveItem?.let {
                        seekView.setProgress(computeProgress(it.startDate, it.endDate), false)
                    }
                }
                // Sleep is reset on stop, and if it still reads active afterwards the service
                // restarts to live.
                peltaTraPresenter.resetSleep()
                if (peltaTraPresenter.sleepActive.value == true) {
                    audioServiceManager.restartToLive(requireActivity(), false)
                }
            }
            AudioBroadcastConstants.NEW_STATE_PLAYING -> {
                if (audioServiceManager.throughCast.value == true) {
                    if (audioServiceManager.startOverLive?.current?.getOrNull(0) != null) {
                        seekView.updateProgress(audioServiceManager.throughcastStartedStartOverAtPlayer.value ?: 0, true, false, false)
                    }
                    // Passing false resumes the existing count instead of recomputing its offset.
                    restartStartOverTimer(false)
                } else {
                    cancelStartOverTimer()
                }
            }
        }
    }

    /**
     * Reports the event with the playing state. A stopped service is started by clicking the play
     * button, whose listener requests live playback; otherwise -1 is sent to the seek view, which
     * onProgressChanged turns into live playback.
     */
    private fun backToLive() {
        liveFullPlayerPresenter.trackBackToLive(audioServiceManager.audioPlaying.value == true)
        if (audioServiceManager.isServiceStopped()) {
            binding?.playerPlayPauseButton?.performClick()
        } else {
            binding?.playerSeekView?.updateProgress(-1, false, false, false)
        }
    }

    /**
     * Despite its name, it moves the thumb to 0, which onProgressChanged turns into a seek to the
     * start of the item.
     */
    fun onSleepToggled() {
        liveFullPlayerPresenter.trackEvent78(audioServiceManager.audioPlaying.value == true)
        binding?.playerSeekView?.updateProgress(
            0,
            true,
            false,
            true
        )
    }

    /**
     * Recomputes the sleep duration only when sleep is active, the view exists and playback is
     * casting. What remains of the rewound item is divided by autoresumeFixedVolume: a 3_600_000
     * ms item with startOverMillis at 900_000 leaves 2_700_000, which a divisor of 1 keeps as is.
     * Results of one second or less are not applied.
     */
    fun updateSleepTime() {
        if (peltaTraPresenter.sleepActive.value == true && binding != null && audioServiceManager.throughCast.value == true) {
            val startOverItem = audioServiceManager.itemOf(audioServiceManager.startOverLive, AudioServiceManager.LiveSignalChannel.LIVE)
            val contentDuration =
                TimeUtils.timeDifferenceMillis(
                    startOverItem?.startDate,
                    startOverItem?.endDate
                ) - startOverMillis
            val newSleepDuration = (if (audioServiceManager.throughCast.value != true) {
                liveDuration
            } else {
                contentDuration
            }).toFloat() / audioServiceManager.autoresumeFixedVolume
            if (newSleepDuration > 1000) {
                peltaTraPresenter.apply {
                    setPendingSleepMillis(newSleepDuration.toLong())
                    notifySleepTime()
                }
            }
        }
    }

    /**
     * When the controls are off, forceClick true installs an empty listener that swallows taps,
     * while false removes the listener. The thumb is hidden and the seek view disabled in the same
     * case.
     */
    fun setSeekControlsEnabled(
        enabled: Boolean,
        forceClick: Boolean
    ) {
        // Controls are enabled only when requested and the player state is not
        // AudioBroadcastConstants.NEW_STATE_PLAYING_AD.
        val isPostAd = enabled && (audioServiceManager.throughcastPlayerState.value?.content?.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD)
        binding?.run {
            if (isPostAd) {
                programStartOverButton.setOnClickListener { onSleepToggled() }
                programNotQuiteStartOverButton.setOnClickListener { backToLive() }
            } else {
                programStartOverButton.setOnClickListener(if (forceClick) View.OnClickListener { } else null)
                programNotQuiteStartOverButton.setOnClickListener(if (forceClick) View.OnClickListener { } else null)
            }
            programStartOverButton.alpha = if (isPostAd) 1f else 0.3f
            programNotQuiteStartOverButton.alpha = if (isPostAd) 1f else 0.3f
            playerSeekView.hasThumb = isPostAd
            playerSeekView.isEnabled = isPostAd
        }
    }

    /**
     * Posted to the button's queue, so the change applies on a later main-thread pass.
     */
    fun updateSleepIcon(active: Boolean) {
        val sleepButton = binding?.sleepButton ?: return
        sleepButton.post { sleepButton.isEnabled = active }
    }

    /**
     * Maps the item type to the channel constant of the same name; types with no matching constant
     * are ignored.
     */
    private fun otherLivePlay(item: LiveItemVO) {
        val channel = AudioServiceManager.LiveSignalChannel.entries.firstOrNull { it.name == item.type }
        if (channel != null) {
            audioServiceManager.changeLiveSignal(channel, activity)
            updateProgramData()
        }
    }

    fun updateProgramData() {
        // Nothing is drawn until a current program is known.
        if (audioServiceManager.currentProgram.value == null) return
        audioServiceManager.currentLive.value?.let { live ->
            binding?.run {
                // Live programs of the other signals.
                val otherLives = live.current.filter { it.type != audioServiceManager.currentLiveSignal.value?.name }
                // The carousel adapter and layout manager are rebuilt on every call, and cleared
                // when no other signal has a program.
                if (otherLives.isNotEmpty()) {
                    otherLivesSubtitle.visibility = View.VISIBLE
                    otherLivesTitle.visibility = View.VISIBLE
                    otherLivesCarousel.visibility = View.VISIBLE
                    otherLivesCarousel.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                    val requests = Glide.with(this@LiveFullPlayerFragment) as GlideRequests
                    otherLivesCarousel.adapter = OtherLiveAdapter(requests, this@LiveFullPlayerFragment::otherLivePlay, ArrayList(otherLives))
                } else {
                    otherLivesSubtitle.visibility = View.GONE
                    otherLivesTitle.visibility = View.GONE
                    otherLivesCarousel.visibility = View.GONE
                    otherLivesCarousel.adapter = null
                    otherLivesCarousel.layoutManager = null
                }
            }
        }
        audioServiceManager.currentLive.value?.let { live ->
            binding?.run {
                // A missing next list counts as empty, and items with blank titles are dropped.
                val nextLives = (live.next ?: emptyList()).filter { !it.title.isBlank() }
                if (nextLives.isNotEmpty()) {
                    nextLivesCarousel.visibility = View.VISIBLE
                    nextLivesCarousel.layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
                    val requests = Glide.with(this@LiveFullPlayerFragment) as GlideRequests
                    nextLivesCarousel.adapter = NextLiveAdapter(requests, liveFullPlayerPresenter::nextProgramClicked, ArrayList(nextLives))
                } else {
                    nextLivesCarousel.visibility = View.GONE
                    nextLivesCarousel.adapter = null
                    nextLivesCarousel.layoutManager = null
                }
            }
        }
        // Only an explicit false selects the live item; true or null selects the rewind
        // programme.
        val programItem = if (audioServiceManager.throughCast.value == false) {
            Timber.Forest.i("CHANGEPROGRAM " + currentLiveItem?.title)
            currentLiveItem
        } else {
            audioServiceManager.itemOf(audioServiceManager.startOverLive, AudioServiceManager.LiveSignalChannel.LIVE)
        }
        // With no item to show, the rest of the screen keeps its previous content.
        if (programItem == null) return
        val title = programItem.title
        restartLiveTimer()
        val currentBinding = binding ?: return
        with(currentBinding) {
            // Progress is set here only when throughCast is false; in the state equal to
            // AudioBroadcastConstants.NEW_STATE_PLAYING_AD it is pinned to 100.
            if (audioServiceManager.throughCast.value == false) {
                if (audioServiceManager.throughcastPlayerState.value?.content?.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                    playerSeekView.setProgress(100, audioServiceManager.throughCast.value ?: false)
                } else {
                    val progress = computeProgress(programItem.startDate, programItem.endDate)
                    playerSeekView.setProgress(progress, audioServiceManager.throughCast.value ?: false)
                }
            }
            liveFullPlayerPresenter.title = title
            programTitle.text = title
            // The schedule text is built from the item with a string resource passed as its
            // format.
            programSchedule.text = programItem.formattedSchedule(root.context.getString(2131952135))
            val imageUrl = programItem.image?.url
            if (imageUrl != null) {
                (Glide.with(this@LiveFullPlayerFragment) as GlideRequests).load(imageUrl.withCrop(Crop.CROP_VERTICAL_540_350))
                    .into(programImage)
                programImage.visibility = View.VISIBLE
            } else {
                programImage.visibility = View.GONE
            }
            // This button always requests plain live playback, with no rewind offset.
            playerPlayPauseButton.setOnClickListener { audioServiceManager.onPlayback(activity, false, null) }
            if (programItem.sections.isEmpty()) {
                favoriteButton.visibility = View.GONE
            } else {
                favoriteButton.visibility = View.VISIBLE
                // Favorite state is fetched only for items that have sections and a programId.
                programItem.programId?.let { liveFullPlayerPresenter.checkFavorite(it) }
            }
            favoriteButton.setOnClickListener {
                liveFullPlayerPresenter.favoriteClicked(programItem, favoriteButton.isChecked)
            }
            saveButton.setOnClickListener(ViewClickHandler(this, 4, this@LiveFullPlayerFragment, programItem))
            // Removing earlier observers first keeps each refresh from adding another one.
            liveFullPlayerPresenter.isFavorite.removeObservers(viewLifecycleOwner)
            liveFullPlayerPresenter.isFavorite.observe(viewLifecycleOwner) { favoriteButton.isChecked = it == true }
            val shareUrl = programItem.shareUrl
            if (shareUrl != null) {
                shareButton.visibility = View.VISIBLE
                shareButton.setOnClickListener {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, shareUrl)
                    // The chooser is titled with the program title and shares only the URL as
                    // plain text.
                    startActivity(Intent.createChooser(shareIntent, programItem.title))
                }
            } else {
                shareButton.setOnClickListener(null)
                shareButton.visibility = View.GONE
            }
        }
    }

    /** LiveFullPlayerCallback 2 and 3: after the connection dialog, the live signal restarts and plays. */
    fun restartPlayback() = audioServiceManager.restartToLive(activity, true)

    /** LiveFullPlayerCallback 0 and 4: after the connection dialog, the sleep timer goes on as its button does. */
    fun createAndShowLocalNotifications() = onSleepToggled()

    /** Taps LiveFullPlayerClickListener 1 debounces: each cancels the pending message and posts a new one. */
    val debounceHandler = Handler(Looper.getMainLooper())

    /**
     * Back to live (LiveFullPlayerClickListener 0 and else): the seek bar drops its start-over mark and the live
     * signal restarts, as LiveFullPlayerCallback 2 and 3 do once the connection dialog is accepted.
     */
    fun resetSeekBar() {
        binding?.seekBar?.apply {
            // -1 is the same back-to-live value that onProgressChanged treats as leaving rewind
            // playback.
            startOverProgress = -1
            startOverSweep = 0F
            // Redraws so the cleared arc shows before playback restarts.
            invalidate()
        }
        restartPlayback()
    }
}
