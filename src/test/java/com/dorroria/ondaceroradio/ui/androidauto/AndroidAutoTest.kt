package com.dorroria.ondaceroradio.ui.androidauto

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.service.media.MediaBrowserService
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.common.MusicServiceConnection
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.OndaCeroApplication
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubserver.ContentServer

/** Android Auto: the car's media browser on AudioService, fed by the app-side manager. */
@RunWith(AndroidJUnit4::class)
class AndroidAutoTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
    }

    /** The androidx.car.app.connection provider of a phone projecting to a car (state 2). */
    class CarConnectionProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
            MatrixCursor(arrayOf("CarConnectionState")).apply { addRow(arrayOf<Any>(2)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var service: ServiceController<AudioService>
    private val loaded = mutableMapOf<String, List<MediaBrowserCompat.MediaItem>>()

    /**
     * A process has one Application, but LocalBroadcastManager's singleton outlives the sandbox's earlier ones: drop
     * their Android Auto init receivers, or each car connection would run the manager's setup once per earlier test.
     */
    @Before fun oneApplication() {
        val lbm = LocalBroadcastManager.getInstance(app)
        val current = OndaCeroApplication::class.java.getDeclaredField("androidAutoReceiver").apply { isAccessible = true }.get(app)
        val receivers = LocalBroadcastManager::class.java.getDeclaredField("mReceivers").apply { isAccessible = true }.get(lbm) as Map<*, *>
        receivers.keys.filter { it !== current }.forEach { lbm.unregisterReceiver(it as BroadcastReceiver) }
        // and the manager object's once-per-process steps (the cover's programs, the podcast wiring) are to come, as in a new process
        AndroidAutoManagementFragmentManager.allowSectionUpdates = true
        AndroidAutoManagementFragmentManager.allowProgramUpdates = true
    }

    @After fun reset() {
        MusicServiceConnection.instance = null
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    /** Runs the main looper with its clock; the intents the app sends to AudioService reach the running service, as Android delivers them. */
    private fun run(seconds: Long, until: () -> Boolean = { false }) {
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == AudioService::class.java.name }
                .forEach { service.withIntent(it).startCommand(0, 1) }
            if (until()) return
            Thread.sleep(20)
        }
    }

    /** A car connected: the AudioService runs, bound as a media browser service; Android Auto's browser connects and subscribes to the root. */
    private fun carConnected(): MediaBrowserCompat {
        online()
        val koin = GlobalContext.get()
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
        Robolectric.setupContentProvider(CarConnectionProvider::class.java, "androidx.car.app.connection")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorroria.ondaceroradio.firebaseinitprovider")
        service = Robolectric.buildService(AudioService::class.java).create()
        val component = ComponentName(app, AudioService::class.java)
        val browse = Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(component)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, component, service.get().onBind(browse))
        run(2)
        val browser = MediaBrowserCompat(app, component, MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        run(2) { browser.isConnected }
        browser.subscribe(browser.root, callback)
        return browser
    }

    private val callback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
            loaded[parentId] = children
        }
    }

    @Test(timeout = 240000)
    fun carBrowsesTheLiveAndOnDemandTabsFromTheServerAndPlaysAChosenLiveItem() {
        val browser = carConnected()
        run(20) { loaded[browser.root]?.size == 4 }
        assertEquals("/ondaceroradio/", browser.root)
        assertEquals(
            listOf("/ondaceroradio/DIRECTOS", "/ondaceroradio/ALACARTA", "/ondaceroradio/EMISORAS", "/ondaceroradio/MIRADIO"),
            loaded[browser.root]?.map { it.mediaId }
        )
        // the manager's setup settles (AudioService asks for it again for each tab the manager's own browser loads first)
        run(3)
        browser.subscribe("/ondaceroradio/ALACARTA", callback)
        run(30) { !loaded["/ondaceroradio/ALACARTA"].isNullOrEmpty() }
        // the on-demand tabs of the served onDemand property (the local tab under the selected station's name)
        assertEquals(listOf("Radio Central", "Programas", "Podcasts"), loaded["/ondaceroradio/ALACARTA"]?.map { it.description.title.toString() })
        // the live tab: the station's live program, then the cover's programs and the podcasts
        browser.subscribe("/ondaceroradio/DIRECTOS", callback)
        run(30) { !loaded["/ondaceroradio/DIRECTOS"].isNullOrEmpty() }
        val live = loaded["/ondaceroradio/DIRECTOS"]!!
        assertEquals(
            listOf("La Mañana" to true, "La Mañana" to false, "Deportes Noche" to false, "Historias de Radio" to false, "Historias de Radio" to false),
            live.map { it.description.title.toString() to it.isPlayable }
        )
        // The car's controls reach the session's callback through the system on a device (not under Robolectric).
        val session = service.get().binder!!.mediaSession!!
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)
        val controls = Class.forName("android.support.v4.media.session.MediaSessionCompat\$MediaSessionImpl").getMethod("getCallback")
            .apply { isAccessible = true }.invoke(impl) as MediaSessionCompat.Callback
        val car = MediaControllerCompat(app, browser.sessionToken)
        controls.onPause()
        run(10) { car.playbackState?.state == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, car.playbackState?.state)
        controls.onPlayFromMediaId(live[0].mediaId, null)
        run(30) { car.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, car.playbackState?.state)
    }

    @Test(timeout = 240000)
    fun carDisconnectionResetsTheManager() {
        val browser = carConnected()
        run(20) { loaded[browser.root]?.size == 4 && AndroidAutoManagementFragmentManager.connectionStarted }
        run(3)
        assertEquals(true, AndroidAutoManagementFragmentManager.connectionStarted)
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent("${app.packageName}_ACTION_INIT_ANDROID_AUTO").putExtra("ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED", 0)
        )
        run(1)
        with(AndroidAutoManagementFragmentManager) {
            assertEquals(false, connectionStarted)
            assertEquals(Lifecycle.State.DESTROYED, ownerWrapper?.lifecycle?.currentState)
            assertEquals(false, musicServiceConnection.isConnected.hasObservers())
            assertEquals(true, allowLiveUpdates && !pendingRefresh && needsInitialization && !isRootLoaded)
            assertEquals(emptyList<Any>(), shadowOf(app).registeredReceivers.filter { it.broadcastReceiver === clickedMediaIdBroadcastReceiverAndroidAuto })
        }
    }
}
