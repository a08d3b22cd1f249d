/*
 * Checks Android Auto browsing and playback on AudioService under Robolectric. carConnected saves
 * a logged user and a selected station, registers a provider reporting a projecting car, creates
 * the service and connects a MediaBrowserCompat to it. open subscribes to a media id and reads the
 * children the shared callback stores in loaded. run advances the main looper and hands each start
 * intent for AudioService to the running service. Tests drive the session callback through
 * controls and assert on titles, playback state and the player's URI; the @Before and @After steps
 * undo process-wide state.
 */
package com.dorroria.ondaceroradio.ui.androidauto

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.favorites.AddFavoriteUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import io.reactivex.schedulers.Schedulers
import java.io.File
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
        /**
         * Prefix of the system properties serve sets: the key is this prefix plus the file's path
         * under the server's data directory.
         */
        const val DATA = "stubserver.data:"
        /**
         * The program and podcast lists are browsed by media ids made of this URL plus a types
         * query.
         */
        const val PROGRAMS = "https://content.radio-station.example/cmsradios/v1/programs"

        /** A served data file with [edit] applied, as the stand-in server answers it while the test runs. */
        fun serve(file: String, from: String = file, edit: (String) -> String) =
            System.setProperty(DATA + file, edit(File("stubs/server/data/$from").readText()))
    }

    /** The androidx.car.app.connection provider of a phone projecting to a car (state 2). */
    class CarConnectionProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns one row with CarConnectionState 2, whatever the uri, projection or
         * selection.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
            MatrixCursor(arrayOf("CarConnectionState")).apply { addRow(arrayOf<Any>(2)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Created in carConnected; run and controls use it, so neither may be called before a car is
     * connected.
     */
    private lateinit var service: ServiceController<AudioService>
    /**
     * Children per parent media id, written by callback; a later load of the same id replaces the
     * earlier list.
     */
    private val loaded = mutableMapOf<String, List<MediaBrowserCompat.MediaItem>>()

    /**
     * A process has one Application, but LocalBroadcastManager's singleton outlives the sandbox's earlier ones: drop
     * their Android Auto init receivers, or each car connection would run the manager's setup once per earlier test.
     */
    @Before fun oneApplication() {
        val lbm = LocalBroadcastManager.getInstance(app)
        // The Application's own receiver is read by reflection and compared by identity, so only
        // receivers left by earlier Applications are removed.
        val current = OndaCeroApplication::class.java.getDeclaredField("androidAutoReceiver").apply { isAccessible = true }.get(app)
        // mReceivers is LocalBroadcastManager's private map keyed by receiver.
        val receivers = LocalBroadcastManager::class.java.getDeclaredField("mReceivers").apply { isAccessible = true }.get(lbm) as Map<*, *>
        // filter copies the keys into a list first, so unregistering does not change the map while
        // it is being iterated.
        receivers.keys.filter { it !== current }.forEach { lbm.unregisterReceiver(it as BroadcastReceiver) }
        // and the manager object's once-per-process steps (the cover's programs, the podcast wiring) are to come, as in a new process
        AndroidAutoManagementFragmentManager.allowSectionUpdates = true
        AndroidAutoManagementFragmentManager.allowProgramUpdates = true
    }

    @After fun reset() {
        // The keys are copied before clearing, so the properties table is not modified during
        // iteration; every override serve set is dropped.
        System.getProperties().keys.filter { "$it".startsWith(DATA) }.forEach { System.clearProperty("$it") }
        // Clearing the connection singleton keeps the next test from reusing this test's
        // connection.
        MusicServiceConnection.instance = null
        stopKoin()
        // Firebase keeps its apps statically; clearing them lets the next test's
        // FirebaseInitProvider set up Firebase again.
        FirebaseApp.clearInstancesForTest()
    }

    /** Runs the main looper with its clock; the intents the app sends to AudioService reach the running service, as Android delivers them. */
    private fun run(seconds: Long, until: () -> Boolean = { false }) {
        // Each round advances the looper clock by 100 ms, so run(20) is at most 200 rounds; the 20
        // ms sleep gives background threads time between rounds.
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Robolectric only records started services: generateSequence drains the queue until
            // it returns null, and intents for AudioService become onStartCommand calls with start
            // id 1, while others are dropped.
            generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == AudioService::class.java.name }
                .forEach { service.withIntent(it).startCommand(0, 1) }
            // The condition is checked after each round, so run returns as soon as it holds; with
            // the default condition it runs the full time.
            if (until()) return
            Thread.sleep(20)
        }
    }

    /** A car connected: the AudioService runs, bound as a media browser service; Android Auto's browser connects and subscribes to the root. */
    private fun carConnected(stored: () -> Unit = {}): MediaBrowserCompat {
        online()
        val koin = GlobalContext.get()
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
        // stored runs after the user and station are saved and before the service is created, so
        // what it writes is already in Room when the manager first loads.
        stored()
        // Registers the provider under the authority the car-connection check queries.
        Robolectric.setupContentProvider(CarConnectionProvider::class.java, "androidx.car.app.connection")
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorroria.ondaceroradio.firebaseinitprovider")
        service = Robolectric.buildService(AudioService::class.java).create()
        val component = ComponentName(app, AudioService::class.java)
        val browse = Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(component)
        // Robolectric binds a media browser intent only once told which binder to return; the
        // service's own onBind result is used.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, component, service.get().onBind(browse))
        run(2)
        // The connection callback does nothing; the connection is detected by polling isConnected
        // below.
        val browser = MediaBrowserCompat(app, component, MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        run(2) { browser.isConnected }
        browser.subscribe(browser.root, callback)
        // the manager's setup settles (AudioService asks for it again for each tab the manager's own browser loads first)
        run(20) { loaded[browser.root]?.size == 4 && AndroidAutoManagementFragmentManager.connectionStarted }
        // Three more seconds let steps started after that condition finish.
        run(3)
        // Android keeps one registration of a receiver for an equal filter; Robolectric keeps each repeated setup's
        with(AndroidAutoManagementFragmentManager) {
            app.unregisterReceiver(clickedMediaIdBroadcastReceiverAndroidAuto)
            // Unregistering removes all of Robolectric's repeated registrations, and one new
            // registration restores the filter the app listens on.
            app.registerReceiver(clickedMediaIdBroadcastReceiverAndroidAuto, IntentFilter("android.auto.ACTION_SEND_STRING"), Context.RECEIVER_NOT_EXPORTED)
        }
        return browser
    }

    /** The car shows the children of [id] and leaves the list. */
    private fun open(browser: MediaBrowserCompat, id: String): List<MediaBrowserCompat.MediaItem> {
        browser.subscribe(id, callback)
        // Waits up to 30 seconds for a non-empty list, so an id with no children costs the full
        // wait and returns empty.
        run(30) { !loaded[id].isNullOrEmpty() }
        // Unsubscribing means a later open of the same id subscribes afresh, while loaded keeps
        // its last list.
        browser.unsubscribe(id)
        return loaded[id].orEmpty()
    }

    /**
     * A missing title becomes the text "null" through toString.
     */
    private fun titles(items: List<MediaBrowserCompat.MediaItem>) = items.map { it.description.title.toString() }

    /** The car's controls reach the session's callback through the system on a device (not under Robolectric). */
    private fun controls(): MediaSessionCompat.Callback {
        // mImpl is the session's private implementation, whose callback is the one the app set;
        // the !! checks throw if the service has no binder or session yet.
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(service.get().binder!!.mediaSession!!)
        return Class.forName("android.support.v4.media.session.MediaSessionCompat\$MediaSessionImpl").getMethod("getCallback")
            .apply { isAccessible = true }.invoke(impl) as MediaSessionCompat.Callback
    }

    /** The connection plays the live on its own, on a slow machine later, and may start it again (a set-up per tab loaded): paused until it stays so. */
    private fun pauseOnceTheConnectionHasPlayed(car: MediaControllerCompat) {
        // First waits up to 30 seconds for the connection's own playback to start.
        run(30) { car.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        // Until it stays paused through two rounds in a row (a loaded machine may start it once more later).
        var stayed = 0
        // Counts rounds in a row that find the state already paused; a non-paused round sends
        // onPause and resets the count. Trace: playing, then paused, paused gives counts 0, 1, 2
        // and ends. Only the test timeout bounds this loop.
        while (stayed < 2) {
            if (car.playbackState?.state != PlaybackStateCompat.STATE_PAUSED) { controls().onPause(); stayed = 0 } else stayed++
            run(10) { car.playbackState?.state == PlaybackStateCompat.STATE_PAUSED }
            run(2)
        }
    }

    /** What the service's player plays. */
    private fun playing() = service.get().binder?.videoView?.videoViewImpl?.exoPlayer?.currentMediaItem?.localConfiguration?.uri.toString()

    private val callback = object : MediaBrowserCompat.SubscriptionCallback() {
        // One callback serves every subscription and keeps only the latest children per parent id.
        override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
            loaded[parentId] = children
        }
    }

    /**
     * The 240-second timeout also bounds the pause loop, which has no limit of its own.
     */
    @Test(timeout = 240000)
    fun carBrowsesTheLiveOnDemandAndStationTabsFromTheServerAndPlaysAChosenLiveItem() {
        // The third station is renamed in the served file, so "Radio Este" in the list below can
        // only come from the server.
        serve("cmsradios/v1/stations.json") { it.replace("Radio Sur", "Radio Este") }
        val browser = carConnected()
        assertEquals("/ondaceroradio/", browser.root)
        val root = loaded[browser.root]!!
        // Each root media id is the root plus a tab key, for example "/ondaceroradio/DIRECTOS".
        assertEquals(listOf("DIRECTOS", "ALACARTA", "EMISORAS", "MIRADIO").map { browser.root + it }, root.map { it.mediaId })
        assertEquals(listOf(true), root.map { it.isBrowsable }.distinct())
        // the on-demand tabs of the served onDemand property (the local tab under the selected station's name), each one opens
        val onDemand = open(browser, "/ondaceroradio/ALACARTA")
        assertEquals(listOf("Radio Central" to true, "Programas" to true, "Podcasts" to true), onDemand.map { it.description.title.toString() to it.isBrowsable })
        // the live tab: the station's live program, then the cover's programs and the podcasts
        val live = open(browser, "/ondaceroradio/DIRECTOS")
        assertEquals(
            listOf("La Mañana" to true, "La Mañana" to false, "Deportes Noche" to false, "Historias de Radio" to false, "Historias de Radio" to false),
            live.map { it.description.title.toString() to it.isPlayable }
        )
        // A controller on the browser's session token reads playback state as the car does.
        val car = MediaControllerCompat(app, browser.sessionToken)
        pauseOnceTheConnectionHasPlayed(car)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, car.playbackState?.state)
        // Plays the first live item by its media id through the session callback.
        controls().onPlayFromMediaId(live[0].mediaId, null)
        run(30) { car.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, car.playbackState?.state)

        // The lists are filtered by the types query: programs give two titles, podcasts one.
        assertEquals(listOf("La Mañana", "Deportes Noche"), titles(open(browser, "$PROGRAMS?types=PROGRAM")))
        assertEquals(listOf("Historias de Radio"), titles(open(browser, "$PROGRAMS?types=PODCAST")))
        val stations = open(browser, "/ondaceroradio/EMISORAS")
        assertEquals(listOf("Radio Central", "Radio Norte", "Radio Este"), titles(stations))
        assertEquals(listOf(true), stations.map { it.isPlayable }.distinct())
    }

    @Test(timeout = 240000)
    fun myRadioListsTheUsersFavouritesAndPlaylist() {
        val browser = carConnected {
            for ((id, name) in listOf("p1" to "La Mañana", "p3" to "Historias de Radio")) {
                // Each favourite points at a program URL under PROGRAMS and carries the program
                // id.
                val favourite = FavoriteBO(name, "", null, "$PROGRAMS/$id", "", "", null, id, "", 0)
                GlobalContext.get().get<AddFavoriteUseCase>().addFavorite(favourite).subscribeOn(Schedulers.io()).blockingAwait()
            }
            for (id in listOf("a2", "a1")) {
                val item = PlaylistItemBO(id, "Audio $id", "", "", "IDLE", "", "2026-12-01", "600", "audio", emptyList(), "p1", null, null, null, null, null, null, null, null, null)
                GlobalContext.get().get<AddPlaylistItemUseCase>().add(item).subscribeOn(Schedulers.io()).blockingAwait()
            }
        }
        val myRadio = open(browser, "/ondaceroradio/MIRADIO")
        assertEquals(listOf("Favoritos" to true, "Mi lista" to true), myRadio.map { it.description.title.toString() to it.isBrowsable })
        assertEquals(listOf("La Mañana", "Historias de Radio"), titles(open(browser, "Favoritos")))
        // The playlist items were added a2 then a1, and the list shows them in that order, all
        // playable.
        assertEquals(listOf("a2" to true, "a1" to true), open(browser, "Mi lista").map { it.mediaId to it.isPlayable })
    }

    @Test(timeout = 240000)
    fun aProgramsTabsListTheServersAudiosAndSectionsAndTheCarPlaysAnAudioByItsMediaId() {
        // p2's served files are p1's with the title, the audio id and a section name replaced, so
        // "Deportes Noche" shows content distinct from p1's.
        serve("cmsradios/v1/audios/tab@programId=p2&types=COMPLETEPROGRAM.json", "cmsradios/v1/audios/tab@programId=p1&types=COMPLETEPROGRAM.json") {
            it.replace("La Mañana, programa completo", "Noche completa").replace("\"a1\"", "\"a5\"")
        }
        serve("cmsradios/v1/programs/p2/sections.json", "cmsradios/v1/programs/p1/sections.json") { it.replace("La tertulia", "La jugada") }
        val browser = carConnected()
        open(browser, "/ondaceroradio/ALACARTA")
        // The program is picked by title, and its media id opens its tabs.
        val program = open(browser, "$PROGRAMS?types=PROGRAM").first { it.description.title == "Deportes Noche" }
        val tabs = open(browser, program.mediaId!!)
        assertEquals(listOf("Programas completos", "Audios", "Secciones"), titles(tabs))
        assertEquals(
            listOf(listOf("Noche completa"), listOf("Resumen de la jornada"), listOf("La jugada", "El consultorio")),
            tabs.map { titles(open(browser, it.mediaId!!)) }
        )
        val car = MediaControllerCompat(app, browser.sessionToken)
        // "a3" is played by media id without being browsed first; the wait ends only when the
        // player's URI holds /a3.mp3 and the state is playing.
        controls().onPlayFromMediaId("a3", null)
        run(30) { playing().contains("/a3.mp3") && car.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(true to PlaybackStateCompat.STATE_PLAYING, playing().contains("/a3.mp3") to car.playbackState?.state)
    }

    @Test(timeout = 240000)
    fun aSearchPlaysTheMatchingLiveItemAndAQueryWithoutMatchChangesNothing() {
        // replaceFirst changes only the first matching title in the live document, which becomes
        // the first live item's title.
        serve("v1/documents/liveradio/1.json") { it.replaceFirst("\"title\": \"La Mañana\"", "\"title\": \"Noche de Jazz\"") }
        val browser = carConnected()
        assertEquals("Noche de Jazz", open(browser, "/ondaceroradio/DIRECTOS")[0].description.title)
        val car = MediaControllerCompat(app, browser.sessionToken)
        pauseOnceTheConnectionHasPlayed(car)
        controls().onPlayFromSearch("ningún programa", null)
        // A query that matches no live title leaves the state paused after one second.
        run(1)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, car.playbackState?.state)
        // not the exact title: the car's words in any case
        controls().onPlayFromSearch("noche de jazz", null)
        run(30) { car.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        // The matching search plays station 1's live stream.
        assertEquals(PlaybackStateCompat.STATE_PLAYING to true, car.playbackState?.state to playing().endsWith("/live/station-1.m3u8"))
    }

    @Test(timeout = 240000)
    fun carDisconnectionResetsTheManager() {
        carConnected()
        assertEquals(true, AndroidAutoManagementFragmentManager.connectionStarted)
        // The app's init broadcast with the connected extra set to 0 reports the car as
        // disconnected.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent("${app.packageName}_ACTION_INIT_ANDROID_AUTO").putExtra("ANDROID_AUTO_BROADCASTED_ANDROID_AUTO_CONNECTED", 0)
        )
        run(1)
        with(AndroidAutoManagementFragmentManager) {
            assertEquals(false, connectionStarted)
            assertEquals(Lifecycle.State.DESTROYED, ownerWrapper?.lifecycle?.currentState)
            assertEquals(false, musicServiceConnection.isConnected.hasObservers())
            // After the reset the flags are back to live updates allowed, no pending refresh,
            // initialization needed and root not loaded.
            assertEquals(true, allowLiveUpdates && !pendingRefresh && needsInitialization && !isRootLoaded)
            // The clicked-id receiver registered in carConnected is no longer registered.
            assertEquals(emptyList<Any>(), shadowOf(app).registeredReceivers.filter { it.broadcastReceiver === clickedMediaIdBroadcastReceiverAndroidAuto })
        }
    }
}
