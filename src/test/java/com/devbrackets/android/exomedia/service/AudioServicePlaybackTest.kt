/*
 * Plays audio end to end under Robolectric: each test opens MainActivity through main(), acts on
 * the UI, the manager or a broadcast, then calls await or awaitState. These hand every intent the
 * app started to one AudioService instance and advance the main looper until AudioServiceManager
 * reaches the expected state, or fail after 400 rounds. Other test classes also use the
 * companion's helpers. Each test changes ContentServer's answers through system properties
 * prefixed "stubserver.data:" or "stubserver.status:" and clears them in finally blocks, so a
 * failing test leaves the defaults for the next one. Koin is stopped after every test.
 */
package com.devbrackets.android.exomedia.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.ImageView
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.devbrackets.android.exomedia.util.CustomActionsReceiver
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.screenTexts
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.dialogs.connection.ConnectionErrorDialog
import com.dorroria.ondaceroradio.ui.dialogs.connection.PlayOnlyWifiDialog
import com.dorroria.ondaceroradio.ui.dialogs.connection.WifiLostDialog
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum
import com.dorroria.shared.utils.WifiBroadcastReceiver
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ContentServer

/** Live playback from the main screen through AudioService (Robolectric runs the started service). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class AudioServicePlaybackTest {
    /**
     * PluginManagerI3Test imports main and awaitState from here, so changes to their behaviour
     * reach that class too.
     */
    companion object {
        /**
         * Runs once before any test of the class, so the app's requests have the content server to
         * reach.
         */
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        /**
         * A getter rather than a stored value, so each use reads the application of the test that
         * is running now.
         */
        private val app get() = ApplicationProvider.getApplicationContext<Application>()

        /** MainActivity with a logged user and station 1 selected (opened by the audio deeplink [audioUrl]); before runs ahead of its start. */
        fun main(audioUrl: String? = null, before: () -> Unit = {}): MainActivity {
            // The setup keeps this order: network, logged user, selected station, then the
            // caller's before hook. Anything before changes (a stored setting, a content provider,
            // network capabilities) is therefore in place when MainActivity starts.
            online()
            val koin = GlobalContext.get()
            // blockingAwait finishes each Completable before the activity is built, so its startup
            // reads the stored user and station.
            koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
            koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
            before()
            return start(audioUrl)
        }

        /** Starts MainActivity as the audio deeplink does (a new instance), with its receivers joined to it. */
        fun start(audioUrl: String?): MainActivity {
            // setup() drives the activity through create, start and resume. MainActivity.newIntent
            // builds the launch intent, so a non-null audioUrl opens as the audio deeplink.
            return Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app, audioUrl)).setup().get().also { main ->
                // Android hands a receiver the context that registered it (the activity); Robolectric hands the sender's.
                // The Wi-Fi receiver registers once the stored WIFI_PLAY setting is read, so once more after the settle.
                repeat(2) {
                    // Each pass wraps the registered audio and Wi-Fi receivers. A receiver wrapped
                    // in the first pass is now a plain anonymous BroadcastReceiver and no longer
                    // matches the filter, so the second pass wraps only those registered during
                    // the settle.
                    shadowOf(app).registeredReceivers.filter { it.broadcastReceiver is AudioBroadcastReceiver || it.broadcastReceiver is WifiBroadcastReceiver }.forEach { wrapper ->
                        val receiver = wrapper.broadcastReceiver
                        wrapper.broadcastReceiver = object : BroadcastReceiver() {
                            override fun onReceive(context: Context, intent: Intent) = receiver.onReceive(main, intent)
                        }
                    }
                    // The settle runs only between the two passes, when the repeat index is 0.
                    if (it == 0) settle(10)
                }
            }
        }

        /** Runs each intent the app sent to AudioService on one service instance. */
        fun runStarted(service: ServiceController<AudioService>?): ServiceController<AudioService>? {
            // The controller passed in is kept, so commands from several calls reach the same
            // service instance, as on a device. The function returns null only if no AudioService
            // intent has ever been run.
            var controller = service
            while (true) {
                // nextStartedService removes the intent from the shadow's queue, so each intent is
                // run exactly once. The loop ends when the queue is empty.
                val intent = shadowOf(app).nextStartedService ?: return controller
                // Intents started for other services are consumed here and dropped.
                if (intent.component?.className != AudioService::class.java.name) continue
                // The service is built and created only for the first AudioService intent; later
                // intents reuse this controller.
                if (controller == null) controller = Robolectric.buildService(AudioService::class.java, intent).create()
                // Every command is delivered with flags 0 and start id 1.
                controller!!.withIntent(intent).startCommand(0, 1)
            }
        }

        /** Runs the looper and the service until the manager holds state, or fails. */
        fun awaitState(manager: AudioServiceManager, state: String, controller: ServiceController<AudioService>?) =
            await(controller, { "no $state: ${manager.stateEvent.value?.content}" }) { manager.stateEvent.value?.content?.first == state }

        /** Runs the looper (100 ms steps) and the intents the app sends the service, as a device does, until done holds. */
        fun await(controller: ServiceController<AudioService>?, failure: () -> String, done: (ServiceController<AudioService>?) -> Boolean): ServiceController<AudioService>? {
            // With 400 rounds of 100 ms looper time, a wait that never succeeds fails after about
            // 40 s of simulated time and at least 40 s of real time.
            var service = controller
            repeat(400) {
                // Queued intents are drained before each check, so done sees the service after it
                // has handled all of them.
                service = runStarted(service)
                // done receives the current controller, which is still null until the first
                // AudioService intent arrives.
                if (done(service)) return service
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // The real sleep gives work on other threads time to advance, because idling the
                // looper only moves the main thread's clock.
                Thread.sleep(100)
            }
            throw AssertionError(failure())
        }
    }

    /**
     * Koin is stopped so that the next test's application can start it again in the same process.
     */
    @After fun reset() { stopKoin() }

    @Test(timeout = 300000)
    fun liveOfTheSelectedStationPlaysInTheServiceAndFollowsItsActions() {
        val main = main()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        main.findViewById<View>(R.id.playIcon).performClick()
        // The service's state broadcasts reach the manager through the activity's receiver.
        var service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        // lastForegroundNotification is the notification the service passed to startForeground.
        // Its title must match the live item's title.
        val notification = shadowOf(service!!.get()).lastForegroundNotification
        assertEquals(manager.liveItemData.value!!.title, notification?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        manager.pausePlayback(main, true)
        service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PAUSED, service)
        manager.play(main)
        service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, service)
        manager.stopAudio(main, false)
        // Stopping produces no awaited state here. Instead, three rounds each run the queued
        // service intents and then settle, and the stopped flag is read once afterwards.
        repeat(3) { service = runStarted(service); settle(1) }
        assertTrue(manager.isServiceStopped())
    }

    @Test(timeout = 300000)
    fun savedProgressOfAnAudioIsRestoredWhenItIsPlayedAgain() {
        val list = "https://content.radio-station.example/cmsradios/v1/audios/tab?programId=p1"
        // The deeplink points at a program's audio list, so playback starts without a tap on play.
        val main = main(list)
        val manager = GlobalContext.get().get<AudioServiceManager>()
        var service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        // The user seeks to 1:30 and stops once the position broadcasts have saved the progress.
        manager.seekTo(90_000, main)
        // A lambda, so each check inside await reads the stored progress afresh. The query runs on
        // the io scheduler and blocks for its list.
        val saved = { GlobalContext.get().get<GetAllAudioProgressUseCase>().getAllAudioProgress().subscribeOn(Schedulers.io()).blockingGet() }
        // The check accepts 89 s rather than 90 s, allowing for the saved second landing just
        // below the seek target.
        service = await(service, { "no progress saved" }) { saved().any { it.audioId == "a1" && it.progressSeconds >= 89 } }
        manager.stopAudio(main, false)
        service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_CLOSED, service)
        // The same deeplink again loads the list afresh; a1 starts where it was left (an MP3 frame just before its saved second).
        start(list)
        // The old controller is passed on, so the second deeplink's intents reach the same service
        // instance.
        service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, service)
        // 88_000 ms allows two seconds below the 90 s seek for where the restored playback starts.
        assertTrue(service!!.get().audioServiceBinder!!.videoView!!.currentPosition >= 88_000)
    }

    /** An audio list item and its player document on the stand-in server, playing [seconds] of MP3. */
    private fun audio(id: String, seconds: Int): String {
        // The player document for the id: the MP3 source's s query carries the length in seconds.
        // The returned list item's self link points at this document.
        System.setProperty("stubserver.data:cmsradios/v1/audios/$id.json", """{"type":"audio","subtype":"NORMAL","title":"Audio $id","audioId":"$id","duration":$seconds,"links":[],
            "sources":[{"src":"https://content.radio-station.example/media/audio/$id.mp3?s=$seconds","type":"audio/mpeg"}]}""")
        return """{"audioId":"$id","audioType":"NORMAL","title":"Audio $id","programId":"p1","downloadable":true,"duration":$seconds,
            "links":[{"rel":"self","href":"https://content.radio-station.example/cmsradios/v1/audios/$id"}]}"""
    }

    @Test(timeout = 300000)
    fun theQueuePlaysTheNextAudioOnRequestAndWhenAnAudioEnds() {
        val tab = "cmsradios/v1/audios/tab@programId=p1.json"
        // The list holds three items. a2 lasts only 2 s, so its end is what moves the queue on to
        // a3.
        System.setProperty("stubserver.data:$tab", """{"items":[${audio("a1", 60)},${audio("a2", 2)},${audio("a3", 60)}],"offset":0,"size":20,"totalElements":3}""")
        try {
            val main = main("https://content.radio-station.example/cmsradios/v1/audios/tab?programId=p1")
            val manager = GlobalContext.get().get<AudioServiceManager>()
            // An item counts as playing only when the binder reports playing, the current item's
            // videoId matches and the position has passed 0. An item that is loaded but has not
            // started does not count.
            fun playing(id: String, service: ServiceController<AudioService>?) = service?.get()?.audioServiceBinder?.let {
                it.isPlaying() && it.videoView?.currentMediaItem?.videoId == id && it.videoView!!.currentPosition > 0 }
            var service = await(null, { "a1 not playing" }) { playing("a1", it) == true }
            // Next in the queue replaces the audio playing; a2 ends after 2 s and a3 follows.
            manager.playItem(1, main)
            service = await(service, { "a2 not playing" }) { playing("a2", it) == true }
            // No call is made here: a3 has to start on its own once a2 ends.
            await(service, { "a3 not playing" }) { playing("a3", it) == true }
        } finally {
            // All four properties are cleared, even when an await above fails.
            listOf(tab, "cmsradios/v1/audios/a1.json", "cmsradios/v1/audios/a2.json", "cmsradios/v1/audios/a3.json").forEach { System.clearProperty("stubserver.data:$it") }
        }
    }

    @Test(timeout = 300000)
    fun theNotificationsPauseAndPlayDriveThePlayer() {
        val main = main()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        main.findViewById<View>(R.id.playIcon).performClick()
        var service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        // A tap on an action of the player notification (PlayerNotificationManager hands it to CustomActionsReceiver).
        // The notification gets its new action set after the state change: the tap waits for it.
        fun tap(action: String) {
            // Reads the one posted notification and returns the PendingIntent of the action whose
            // saved intent carries the wanted action. The result is null while no notification, or
            // more than one, is posted.
            fun intent() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.singleOrNull()?.actions
                ?.firstOrNull { shadowOf(it.actionIntent).savedIntent.action == action }?.actionIntent
            // The wait keeps the service running, so the notification can be rebuilt with the new
            // action set.
            service = await(service, { "no $action action" }) { intent() != null }
            // send() delivers the intent as a tap on the notification action would.
            intent()!!.send()
        }
        // The mini player's icon and the Home header's button tell playing from paused.
        fun icons() = shadowOf(main.findViewById<ImageView>(R.id.playIcon).drawable).createdFromResId to
            main.findViewById<View>(R.id.fragment_home_main_header_play_btn).isActivated
        // Paused is expected to show ic_play with the header button not activated; playing shows
        // ic_pause with it activated.
        tap(CustomActionsReceiver.PAUSE)
        service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PAUSED, service)
        assertFalse(service!!.get().audioServiceBinder!!.isPlaying())
        assertEquals(R.drawable.ic_play to false, icons())
        tap(CustomActionsReceiver.RESUME)
        service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, service)
        assertTrue(service!!.get().audioServiceBinder!!.isPlaying())
        assertEquals(R.drawable.ic_pause to true, icons())
    }

    @Test(timeout = 300000)
    fun backToLiveInTheLiveFullPlayerLeavesTheStartOverForTheLiveStream() {
        val main = main()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        main.findViewById<View>(R.id.playIcon).performClick()
        var service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        manager.setPlayerExpanded(true)
        // The settle lets the sheet and its child fragments attach before they are looked up.
        settle(2)
        // The sheet is found by its tag, which is its class's canonical name.
        val sheet = main.supportFragmentManager.findFragmentByTag(AudioPlayerSheetDialogFragment::class.java.canonicalName) as AudioPlayerSheetDialogFragment
        // single() fails unless the bottom player holds exactly one LiveFullPlayerFragment.
        val live = sheet.bottomPlayerFragment.childFragmentManager.fragments.filterIsInstance<LiveFullPlayerFragment>().single().requireView()
        live.findViewById<View>(R.id.programStartOverButton).performClick()
        // The start-over source plays (its own stream, started afresh).
        service = await(service, { "no start-over" }) { manager.liveEnabled.value == true && manager.isPlaying() }
        val states = mutableListOf<String>()
        // observeForever delivers the current state at once. drop(1) therefore skips that value,
        // and only a PLAYING that follows the tap counts.
        manager.stateEvent.observeForever { states += it.content.first }
        live.findViewById<View>(R.id.programNotQuiteStartOverButton).performClick()
        // The start-over stops and the live item starts again (before, the player was paused).
        assertEquals("AudioService.ACTION_STOP", shadowOf(app).peekNextStartedService()?.action)
        service = await(service, { "states $states" }) { states.drop(1).contains(AudioBroadcastConstants.NEW_STATE_PLAYING) }
        assertFalse(manager.liveEnabled.value!!)
        // After the return to live, the player's current item is the live HLS URL again.
        assertEquals(manager.liveItemData.value!!.androidHlsUrl, service!!.get().audioServiceBinder!!.videoView!!.currentMediaItem!!.uri)
    }

    @Test(timeout = 300000)
    fun wifiLostWhileAnAudioPlaysWithWifiPlayOnPausesAndTheDialogsContinueKeepsPlaying() {
        val main = main("https://content.radio-station.example/cmsradios/v1/audios/tab?programId=p1") {
            // WIFI_PLAY is stored before the activity starts. The Wi-Fi receiver registers once
            // this setting is read, and start's second pass wraps it.
            GlobalContext.get().get<CreateSettingUseCase>().createSetting(SettingsEnum.WIFI_PLAY, true).subscribeOn(Schedulers.io()).blockingAwait() }
        val manager = GlobalContext.get().get<AudioServiceManager>()
        var service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        // The broadcast reaches the wrapped WifiBroadcastReceiver, which runs with the activity as
        // its context.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        service = await(service, { "no Wi-Fi lost dialog" }) { main.supportFragmentManager.findFragmentByTag(ConnectionDialogTagEnum.WIFI_LOST_TAG.tag) is WifiLostDialog }
        // Playback is already paused when the dialog is shown, before the user answers it.
        assertEquals(AudioBroadcastConstants.NEW_STATE_PAUSED, manager.stateEvent.value?.content?.first)
        val dialog = main.supportFragmentManager.findFragmentByTag(ConnectionDialogTagEnum.WIFI_LOST_TAG.tag) as WifiLostDialog
        dialog.requireView().findViewById<View>(R.id.btnOkWifiLost).performClick()
        // Once OK is tapped, playback resumes, and the manager's wifiEnabledData then holds false.
        awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, service)
        assertEquals(false, manager.wifiEnabledData.value)
    }

    @Test(timeout = 300000)
    fun theConnectionDialogsOkRetriesTheAudioTheConnectionLossStopped() {
        // The 503 makes station 1's live stream fail, so the first play ends in NEW_STATE_ERROR.
        System.setProperty("stubserver.status:/media/live/station-1.m3u8", "503")
        try {
            val main = main { Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorroria.ondaceroradio.firebaseinitprovider") }
            val manager = GlobalContext.get().get<AudioServiceManager>()
            main.findViewById<View>(R.id.playIcon).performClick()
            var service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_ERROR, null)
            // The connection is lost; when it is back the user taps the dialog's OK.
            val cm = app.getSystemService(ConnectivityManager::class.java)
            // The network that was active is taken before the active network info is cleared.
            val network = cm.activeNetwork!!
            shadowOf(cm).setActiveNetworkInfo(null)
            // The callbacks are copied with toList before onLost is called on each, so a callback
            // that unregisters during onLost does not change the collection being iterated.
            shadowOf(cm).networkCallbacks.toList().forEach { it.onLost(network) }
            service = await(service, { "no connection dialog" }) { main.supportFragmentManager.findFragmentByTag(ConnectionDialogTagEnum.CONNECTION_ERROR_TAG.tag) is ConnectionErrorDialog }
            // The 503 is cleared before OK is tapped, so the retry reaches a working stream. The
            // finally block clears it again in case an earlier step failed.
            System.clearProperty("stubserver.status:/media/live/station-1.m3u8")
            (main.supportFragmentManager.findFragmentByTag(ConnectionDialogTagEnum.CONNECTION_ERROR_TAG.tag) as ConnectionErrorDialog).requireView().findViewById<View>(R.id.dialogButtonPositive).performClick()
            awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, service)
        } finally {
            System.clearProperty("stubserver.status:/media/live/station-1.m3u8")
            // Removes the FirebaseApp created through the provider, so the next test's provider
            // does not find the default app already present.
            FirebaseApp.clearInstancesForTest()
        }
    }

    /** The host's active network is mobile data only. */
    private fun onMobileData() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The capabilities list only the cellular transport, so a Wi-Fi check on the active
        // network finds none.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    @Test(timeout = 300000)
    fun withWifiPlayOnOverMobileDataLiveWaitsForTheWifiOnlyDialogsOk() {
        val main = main {
            GlobalContext.get().get<CreateSettingUseCase>().createSetting(SettingsEnum.WIFI_PLAY, true).subscribeOn(Schedulers.io()).blockingAwait()
            // The network is switched to mobile data inside before, so it is cellular when
            // MainActivity starts.
            onMobileData()
        }
        main.findViewById<View>(R.id.playIcon).performClick()
        settle(5)
        // runStarted(null) returns null only when no AudioService intent was queued. This shows
        // playback did not start before the dialog's OK.
        assertNull(runStarted(null))
        val dialog = main.supportFragmentManager.findFragmentByTag(ConnectionDialogTagEnum.PLAY_ONLY_WIFI_TAG.tag) as PlayOnlyWifiDialog
        dialog.requireView().findViewById<View>(R.id.btnOkWifi).performClick()
        settle(5)
        // After OK, the next queued start intent is the one for AudioService.
        assertEquals(AudioService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test(timeout = 300000)
    fun aStreamAnswering451ShowsTheGeoblockMessage() {
        // The live stream answers HTTP 451 for this test only; the finally block removes it.
        System.setProperty("stubserver.status:/media/live/station-1.m3u8", "451")
        try {
            // Android creates the manifest's FirebaseInitProvider before the app; the player's error path reports to Crashlytics.
            val main = main { Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorroria.ondaceroradio.firebaseinitprovider") }
            main.findViewById<View>(R.id.playIcon).performClick()
            // ExoPlayer in AudioService gets HTTP 451 for the live stream and the service broadcasts the error.
            awaitState(GlobalContext.get().get<AudioServiceManager>(), AudioBroadcastConstants.NEW_STATE_ERROR, null)
            // The settle lets the error reach the visible screen before its texts are collected.
            settle(3)
            assertTrue(screenTexts(main).contains(main.getString(R.string.geolocation_error)))
        } finally {
            System.clearProperty("stubserver.status:/media/live/station-1.m3u8")
            FirebaseApp.clearInstancesForTest()
        }
    }
}
