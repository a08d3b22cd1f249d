/*
 * An abstract base activity that turns audio-service broadcasts and Wi-Fi changes into updates on
 * the shared AudioServiceManager. Audio state callbacks update the manager's flags and publish
 * state events. Position callbacks publish progress, save it on a background thread and move to
 * the next playlist item at 100 percent. Wi-Fi callbacks pause, stop or resume playback, but only
 * while the presenter's audio-enabled flag is true. The lifecycle hooks wire this up in order:
 * onCreate mirrors that flag into the manager, onStart and onStop add and remove observers, and
 * onResume starts analytics and, when online, the audio service.
 */
package com.dorroria.ondaceroradio.ui.base

import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import com.adobe.marketing.mobile.MobileCore
import com.dorroria.ondaceroradio.extension.GeoblockDialogRunnable
import com.dorroria.ondaceroradio.extension.dismissConnectionDialogs
import com.dorroria.ondaceroradio.extension.mainHandler
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayed
import com.dorroria.ondaceroradio.extension.showLostWifiDialog
import com.dorroria.ondaceroradio.extension.showPlayOnlyWifiDialog
import com.dorroria.ondaceroradio.metrics.launch.lifecycle.LaunchLifecyclePresenterImpl
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.shared.audioservice.AdsGapApplication
import com.dorroria.shared.audioservice.AudioBroadcastReceiverManager
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.extension.isSleepFinished
import com.dorroria.shared.extension.runDelayed
import com.dorroria.shared.metrics.launch.BaseMetricsInterface
import com.dorroria.shared.metrics.launch.lifecycle.LaunchLifecyclePresenter
import com.dorroria.shared.ui.base.BaseConnectionActivity
import com.dorroria.shared.utils.Event
import com.dorroria.shared.utils.OblazoManager
import com.dorroria.shared.utils.WifiBroadcastReceiver
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.service.AudioBroadcastReceiver
import com.devbrackets.android.exomedia.service.AudioService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Parent Activity that listens to audio state, player position and Wifi availability changes, and handles network connection changes
 */
abstract class OndaCeroBaseActivity : BaseConnectionActivity(),
    BaseMetricsInterface,
    AudioBroadcastReceiver.OnAudioStateListener,
    AudioBroadcastReceiver.OnPlayerPositionListener, WifiBroadcastReceiver.WifiStateListener {

    /**
     * Scoped through Koin's viewModel: onResume calls onLaunchStarted unless skipped, and onPause
     * always calls onLaunchFinished.
     */
    private val launchLifecyclePresenter: LaunchLifecyclePresenter by viewModel<LaunchLifecyclePresenterImpl>()
    val signalPresenter: SignalPresenter by viewModel<SignalPresenterImpl>()
    val audioServiceManager: AudioServiceManager by inject()
    /**
     * Resolved lazily with this activity as the Koin parameter, so the receiver is built only on
     * the first access to value.
     */
    val wifiBroadcastReceiver: Lazy<WifiBroadcastReceiver> = inject {
        parametersOf(this)
    }

    /**
     * Subclasses return true to keep onResume from calling onLaunchStarted; onPause still reports
     * onLaunchFinished.
     */
    open fun isLaunchLifecycleSkipped(): Boolean {
        return false
    }

    /**
     * Dialogs are dismissed before the subclass hook runs, so onConnectionReady never runs behind
     * a stale error dialog.
     */
    override fun onOnline() {
        dismissConnectionDialogs(true)
        onConnectionReady()
    }

    override fun onOffline() {
        // The dialog's OK retries the audio the lost connection interrupted.
        showConnectionErrorDelayed { AudioServiceToggleAction(this, 2).invoke(true) }
    }

    /**
     * A null state is ignored entirely, including the error handling at the end.
     */
    override fun onAudioStateChanged(state: String?, extra: String?) {
        if (state != null) {
            val manager = audioServiceManager
            val stateEventData = manager.stateEvent
            val isPlayingData = manager.isPlayingData

            // The else branch covers both false and a not-yet-set null value.
            when (isPlayingData.value) {
                true -> {
                    if (state == AudioBroadcastConstants.NEW_STATE_PLAYING_AD ||
                        state == AudioBroadcastConstants.NEW_STATE_PLAYING ||
                        state == AudioBroadcastConstants.NEW_STATE_STOPPED ||
                        state == AudioBroadcastConstants.NEW_STATE_CLOSED) {
                        manager.isPlaybackActive = false
                    }
                }
                else -> {
                    // When not playing, only a PAUSED report keeps pendingStateChange set, which
                    // keeps the block below from publishing.
                    if (state != AudioBroadcastConstants.NEW_STATE_PAUSED) {
                        manager.pendingStateChange = false
                    }
                    manager.isPlaybackActive = false
                }
            }

            // While a change is pending, no state is published and the live-channel and wasStopped
            // bookkeeping are skipped; the error dialog below still runs.
            if (!manager.pendingStateChange) {
                // Read before the publish further down replaces it with the new state.
                val previousStateName = stateEventData.value?.content?.first

                // Example: previous PLAYING, new STOPPED, isPlayingData true, liveChannelPending
                // and liveSignalEnabled true, wasStopped false: the pending flag is cleared and
                // the LIVE channel starts again.
                if (previousStateName != null &&
                    manager.liveChannelPending &&
                    manager.liveSignalEnabled &&
                    !manager.wasStopped &&
                    previousStateName != AudioBroadcastConstants.NEW_STATE_STOPPED &&
                    previousStateName != AudioBroadcastConstants.NEW_STATE_CLOSED &&
                    (state == AudioBroadcastConstants.NEW_STATE_STOPPED ||
                        state == AudioBroadcastConstants.NEW_STATE_CLOSED) &&
                    isPlayingData.value == true
                ) {
                    // Cleared before starting so the stop that startChannel may cause cannot
                    // trigger a second restart.
                    manager.liveChannelPending = false
                    manager.startChannel(AudioServiceManager.LiveSignalChannel.LIVE, true, this, null)
                }

                // This reduces to publishing every state except PLAYING_AD with a null extra.
                if (state != AudioBroadcastConstants.NEW_STATE_PLAYING_AD ||
                    (state == AudioBroadcastConstants.NEW_STATE_PLAYING_AD && extra != null)
                ) {
                    if (isPlayingData.value == true) {
                        if (state == AudioBroadcastConstants.NEW_STATE_PLAYING_AD && extra != null) {
                            // Example: "a/a" gives one distinct piece and sets isSingleItem; "a/b"
                            // gives two and leaves the flag as it was, since it is never set back
                            // to false here.
                            val trackerUrls = extra.split("/")
                            val uniqueUrls = trackerUrls.distinct()
                            if (uniqueUrls.size == 1) {
                                manager.isSingleItem = true
                            }
                        }

                        // A single-item ad followed by PLAYING starts an ads gap.
                        if (manager.isSingleItem &&
                            state == AudioBroadcastConstants.NEW_STATE_PLAYING
                        ) {
                            manager.adsGapPending = false
                            val application = applicationContext as? AdsGapApplication
                            if (application != null) {
                                val adsGap = manager.adsControl?.gap
                                // A new gap starts only once the stored end has passed. Example: a
                                // gap of 5 gives now + 300000 ms; a null gap gives 0 minutes, so
                                // the end is now.
                                if (System.currentTimeMillis() - application.adsGapEnd >= 0) {
                                    Log.d("AdsGapApplication", "startAdsGap with gap: $adsGap")
                                    application.adsGapEnd =
                                        System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(adsGap?.toLong() ?: 0L)
                                }
                            }
                        }
                    }
                    stateEventData.setValue(Event(state to extra))
                }

                // The first state published after a requested change records whether it ended
                // stopped or closed; that wasStopped value blocks the live restart above.
                if (manager.stateChangeRequested) {
                    manager.wasStopped =
                        state == AudioBroadcastConstants.NEW_STATE_CLOSED || state == AudioBroadcastConstants.NEW_STATE_STOPPED
                    manager.stateChangeRequested = false
                }
            }

            // removeCallbacksAndMessages(null) drops everything queued on mainHandler, so errors
            // arriving within one second post only the last dialog.
            if (state == AudioBroadcastConstants.NEW_STATE_ERROR) {
                // Errors whose extra contains "451" post variant 1 and return; every other error
                // posts variant 0.
                if (extra != null && extra.contains("451")) {
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed(
                        GeoblockDialogRunnable(this, 1),
                        1000
                    )
                    return
                }
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed(
                    GeoblockDialogRunnable(this, 0),
                    1000
                )
            }
        }
    }

    /**
     * A null duration skips the whole callback; a non-numeric string makes toLong throw.
     */
    override fun onPlayerPosition(position: Long, duration: String?) {
        duration?.toLong()?.let { realDuration ->
            val manager = audioServiceManager
            val playPositionData = manager.progressEvent

            val percent = AudioServiceManager.progressPercent(position, realDuration)
            // Saving and the percent update run only when the percent changes.
            if (manager.lastProgressPercent != percent) {
                val previousStateName = manager.stateEvent.value?.content?.first

                // While an ad plays, progress is not saved and lastProgressPercent keeps its old
                // value.
                if (previousStateName !=
                    AudioBroadcastConstants.NEW_STATE_PLAYING_AD
                ) {
                    // Up to 96 percent the position is saved. Above that, or below 0, the full
                    // duration is saved, so a nearly finished item is stored as finished.
                    val positionThreshold =
                        if (percent in 0..96) {
                            position
                        } else {
                            realDuration
                        }

                    val audio = manager.currentAudio
                    if (positionThreshold != manager.nextSaveThreshold) {
                        manager.savedAudioId = audio.value?.second?.audioId

                        // Example: position 30000 of 60000 gives 31000. A threshold of 60000 gives
                        // 61000, which is not below 60000, so 60000 is stored and later ticks at
                        // the end match it and save nothing more.
                        manager.nextSaveThreshold = (positionThreshold + 1000L).takeIf { it < realDuration } ?: positionThreshold

                        val saveProgressObservable = manager.saveProgressObservable

                        // Only the most recent save subscription stays alive.
                        manager.saveProgressDisposable
                            ?.dispose()

                        // The source is subscribed on the io scheduler and saveProgress runs on
                        // the main thread; the empty error handler swallows failures.
                        val saveProgressObservableDisposable =
                            saveProgressObservable
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { manager.saveProgress() },
                                    { }
                                )

                        manager.disposables.add(saveProgressObservableDisposable)
                        manager.saveProgressDisposable = saveProgressObservableDisposable
                    }

                    manager.lastProgressPercent = percent
                }
            }
            // Published on every tick, even when the percent did not change.
            manager.progressPercentEvent.setValue(Event(manager.lastProgressPercent))

            val playPosition = playPositionData.value?.content

            // The position event fires only when the value differs from the last one.
            if (playPosition == null || playPosition != position) {
                playPositionData.setValue(Event(position))
            }
            // Example: duration 60000 and position 45000 publish 15000.
            manager.remainingEvent.setValue(Event(realDuration - position))

            // hasTriggeredEnd limits this to one end-of-item step until something else resets it.
            if (!manager.isBusy() &&
                !manager.hasTriggeredEnd &&
                manager.lastProgressPercent == 100
            ) {
                manager.hasTriggeredEnd = true
                manager.stopPlayer(this, true)
                // The next item plays only while isSleepFinished() is false. Example: currentIndex
                // 2 in a list of 5 plays index 3.
                if (!isSleepFinished()) {
                    val list = manager.playlistEvent.value?.content
                    if (list != null && manager.currentIndex < list.size) {
                        val nextIndex = manager.currentIndex + 1
                        manager.playItemAt(this, nextIndex, true)
                    }
                }

            }
        }
    }

    /**
     * Acts only when the audio-enabled flag is exactly true; false removes the observers and null
     * does nothing.
     */
    override fun onWifiStateChanged(i: Int) {
        if (signalPresenter.audioEnabledData().value != null &&
            signalPresenter.audioEnabledData().value == true) {
            val manager = audioServiceManager
            // A repeated Wi-Fi state is ignored; the first call, with no stored state, always
            // records it.
            if (manager.lastWifiState == null || manager.lastWifiState != i) {
                manager.lastWifiState = i
                when (i) {
                    WifiManager.WIFI_STATE_DISABLED -> {
                        val playingData = manager.isPlayingData
                        // Nothing happens on Wi-Fi loss when the manager already treats the
                        // connection as lost.
                        if (!manager.isConnectionLost()) {
                            manager.wifiStateEvent.setValue(Event(true))

                            manager.wasPausedByWifi = true

                            // A busy player is stopped. Otherwise the service is paused if
                            // playback is off, or if it is on and the Wifi flag is true. In every
                            // other case the player is stopped.
                            if (manager.isBusy()) {
                                manager.stopPlayer(this, false)
                            } else {
                                if (playingData.value == false ||
                                    (playingData.value == true && manager.wifiEnabledData.value == true)
                                ) {
                                    // The pause is skipped when the manager says the service
                                    // cannot start.
                                    if (manager.canStartService()) {
                                        AudioService.pauseService(this)
                                    }
                                } else {
                                    manager.stopPlayer(this, false)
                                }
                            }
                        }
                    }
                    // Intermediate states such as enabling or disabling fall through to Unit.
                    WifiManager.WIFI_STATE_ENABLED -> manager.resumePlayback(this, false)
                    else ->
                        Unit
                }
            }
            // Runs on every call while enabled, including repeated states.
            audioServiceManager.registerObserver(this)
        } else if (signalPresenter.audioEnabledData().value == false) {
            audioServiceManager.wifiStateEvent.removeObservers(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is not kept.
        AudioBroadcastReceiverManager(this)
        // The manager receives this activity's lifecycle events.
        lifecycle.addObserver(audioServiceManager)

        // Every emission is copied into wifiEnabledData, which onWifiStateChanged reads when Wi-Fi
        // is disabled.
        signalPresenter.audioEnabledData().observe(this, Observer<Boolean> {
            audioServiceManager.wifiEnabledData.value = it
            // Registers (true) or unregisters the Wi-Fi receiver and the Wi-Fi lost observer.
            AudioServiceToggleAction(this, 0).invoke(it)
        })
    }

    override fun onPause() {
        super.onPause()
        // Pairs with lifecycleStart in onResume.
        MobileCore.lifecyclePause()
        launchLifecyclePresenter.onLaunchFinished()
    }

    override fun onResume() {
        super.onResume()
        // The manager's Wi-Fi dialog callbacks are set to this activity's dialog extensions on
        // every resume.
        MobileCore.setApplication(application)
        MobileCore.lifecycleStart(null)
        audioServiceManager.let {
            it.onLostWifi = this::showLostWifiDialog

            it.onPlayOnlyWifi = this::showPlayOnlyWifiDialog
        }

        // The signal is refreshed on every resume, before the launch and connection steps below.
        signalPresenter.refreshSignal()

        if (isLaunchLifecycleSkipped().not()) {
            launchLifecyclePresenter.onLaunchStarted()
        }

        // Both audio steps run only when a connection is present; offline, onOffline's dialog
        // handles the retry.
        if (isConnected()) {
            // each step checks the connection again before it is scheduled
            if (isConnected()) {
                runDelayed {
                    audioServiceManager.startAudioService(this)
                }
            }
            if (isConnected()) {
                runDelayed {
                    audioServiceManager.checkPlayerState(this)
                }
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Registration depends on the audio-enabled flag; onWifiStateChanged registers again once
        // the flag turns true.
        if (signalPresenter.audioEnabledData().value != null &&
            signalPresenter.audioEnabledData().value == true
        ) {
            audioServiceManager.registerObserver(this)
        }
    }

    override fun onStop() {
        // Observers are removed before super.onStop, the reverse of the order in onStart.
        audioServiceManager.wifiStateEvent.removeObservers(this)
        super.onStop()
    }

    /**
     * Called from onOnline after the connection dialogs are dismissed.
     */
    abstract fun onConnectionReady()

    // The push SDK asks for the notification permission on these screens (ServiceUtils.checkPushPermission).
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded after the framework's own handling.
        OblazoManager.handlePermissionResult(this, requestCode, permissions, grantResults)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
