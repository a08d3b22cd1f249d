package com.devbrackets.android.exomedia.service

import android.app.Application
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.screenTexts
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.dialogs.connection.PlayOnlyWifiDialog
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.audioservice.ConnectionDialogTagEnum
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LinkVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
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
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        private val app get() = ApplicationProvider.getApplicationContext<Application>()

        /** MainActivity with a logged user and station 1 selected; before runs ahead of its start. */
        fun main(before: () -> Unit = {}): MainActivity {
            online()
            val koin = GlobalContext.get()
            koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
            koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
            before()
            return Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app)).setup().get().also { main ->
                // Android hands a receiver the context that registered it (the activity); Robolectric hands the sender's.
                shadowOf(app).registeredReceivers.filter { it.broadcastReceiver is AudioBroadcastReceiver }.forEach { wrapper ->
                    val receiver = wrapper.broadcastReceiver
                    wrapper.broadcastReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) = receiver.onReceive(main, intent)
                    }
                }
                settle(10)
            }
        }

        /** Runs each intent the app sent to AudioService on one service instance. */
        fun runStarted(service: ServiceController<AudioService>?): ServiceController<AudioService>? {
            var controller = service
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: return controller
                if (intent.component?.className != AudioService::class.java.name) continue
                if (controller == null) controller = Robolectric.buildService(AudioService::class.java, intent).create()
                controller!!.withIntent(intent).startCommand(0, 1)
            }
        }

        /** Runs the looper and the service until the manager holds state, or fails. */
        fun awaitState(manager: AudioServiceManager, state: String, controller: ServiceController<AudioService>?): ServiceController<AudioService>? {
            var service = controller
            repeat(40) {
                service = runStarted(service)
                if (manager.stateEvent.value?.content?.first == state) return service
                settle(1)
            }
            throw AssertionError("no $state: ${manager.stateEvent.value?.content}")
        }
    }

    @After fun reset() { stopKoin() }

    @Test(timeout = 300000)
    fun liveOfTheSelectedStationPlaysInTheServiceAndFollowsItsActions() {
        val main = main()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        main.findViewById<View>(R.id.playIcon).performClick()
        // The service's state broadcasts reach the manager through the activity's receiver.
        var service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        val notification = shadowOf(service!!.get()).lastForegroundNotification
        assertEquals(manager.liveItemData.value!!.title, notification?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        manager.pausePlayback(main, true)
        service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PAUSED, service)
        manager.play(main)
        service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, service)
        manager.stopAudio(main, false)
        repeat(3) { service = runStarted(service); settle(1) }
        assertTrue(manager.isServiceStopped())
    }

    @Test(timeout = 300000)
    fun savedProgressOfAnAudioIsRestoredWhenItIsPlayedAgain() {
        val main = main()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        val a1 = listOf(BaseAudioVO("COMPLETEPROGRAM", "2026-12-01", null, false, "600", "a1", null, "La Mañana",
            listOf(LinkVO("https://content.radio-station.example/cmsradios/v1/audios/a1", null, null, null, "player")), "p1", null, false,
            progressSeconds = null, linkedNewsTitle = null, linkedNewsUrl = null))
        manager.playAudioList(a1, listOf(SelectedAudioSourceEnum.PLAYLIST), main)
        var service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, null)
        // The user seeks to 1:30 and stops; the position broadcasts save the progress.
        manager.seekTo(90_000, main)
        repeat(20) { if (manager.currentPositionMs < 89_000) { service = runStarted(service); settle(1) } }
        manager.stopAudio(main, false)
        fun saved() = GlobalContext.get().get<GetAllAudioProgressUseCase>().getAllAudioProgress().subscribeOn(Schedulers.io()).blockingGet()
            .singleOrNull { it.audioId == "a1" }?.progressSeconds ?: 0
        repeat(20) { if (saved() < 89) { service = runStarted(service); settle(1) } }
        assertTrue(saved() >= 89)
        manager.playAudioList(a1, listOf(SelectedAudioSourceEnum.PLAYLIST), main)
        service = awaitState(manager, AudioBroadcastConstants.NEW_STATE_PLAYING, service)
        // Played again, it starts where it was left (the seek lands on an MP3 frame just before 1:30).
        assertTrue(service!!.get().audioServiceBinder!!.videoView!!.currentPosition >= 89_000)
    }

    /** The host's active network is mobile data only. */
    private fun onMobileData() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    @Test(timeout = 300000)
    fun withWifiPlayOnOverMobileDataLiveWaitsForTheWifiOnlyDialogsOk() {
        val main = main {
            GlobalContext.get().get<CreateSettingUseCase>().createSetting(SettingsEnum.WIFI_PLAY, true).subscribeOn(Schedulers.io()).blockingAwait()
            onMobileData()
        }
        main.findViewById<View>(R.id.playIcon).performClick()
        settle(5)
        assertNull(runStarted(null))
        val dialog = main.supportFragmentManager.findFragmentByTag(ConnectionDialogTagEnum.PLAY_ONLY_WIFI_TAG.tag) as PlayOnlyWifiDialog
        dialog.requireView().findViewById<View>(R.id.btnOkWifi).performClick()
        settle(5)
        assertEquals(AudioService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test(timeout = 300000)
    fun aStreamAnswering451ShowsTheGeoblockMessage() {
        System.setProperty("stubserver.status:/media/live/station-1.m3u8", "451")
        try {
            // Android creates the manifest's FirebaseInitProvider before the app; the player's error path reports to Crashlytics.
            val main = main { Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorroria.ondaceroradio.firebaseinitprovider") }
            main.findViewById<View>(R.id.playIcon).performClick()
            // ExoPlayer in AudioService gets HTTP 451 for the live stream and the service broadcasts the error.
            awaitState(GlobalContext.get().get<AudioServiceManager>(), AudioBroadcastConstants.NEW_STATE_ERROR, null)
            settle(3)
            assertTrue(screenTexts(main).contains(main.getString(R.string.geolocation_error)))
        } finally {
            System.clearProperty("stubserver.status:/media/live/station-1.m3u8")
            FirebaseApp.clearInstancesForTest()
        }
    }
}
