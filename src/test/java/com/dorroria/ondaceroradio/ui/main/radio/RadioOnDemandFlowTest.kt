/*
 * Exercises MainActivity's Radio and On-demand tabs against the local ContentServer. The tests
 * cover following and unfollowing a program, and adding, reordering, deleting and playing audio in
 * Mi lista. They also cover choosing the local station, the programs carousel, the local station's
 * program list and its contact row. mainController stores a user and Radio Central and builds the
 * activity, tab switches the bottom bar, and laidOut, texts and row find bound rows by the text
 * they show. Stored favourites, playlist items and the selected station are read back through Koin
 * use cases on an io thread and compared with what the adapters show.
 */
package com.dorroria.ondaceroradio.ui.main.radio

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.screenTexts
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsFragment
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesFragment
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistFragment
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter.PlaylistAdapter
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LinkVO
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.lastItemClickedId
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubserver.ContentServer

/** The Radio tab (favourites, playlist) and the On-demand tab (programs, local station) of the main screen. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class RadioOnDemandFlowTest {
    /**
     * ensureStarted runs once before the class's tests. HITS is read back, and A2 is a
     * "stubserver.data:" key that replaces audio a2's body.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        /** The query of the last request the stand-in server got for the hits path. */
        const val HITS = "stubserver.requested:/cmsradios/v1/hits"
        const val A2 = "stubserver.data:cmsradios/v1/audios/a2.json"
    }

    /**
     * Stops Koin and clears the a2 override after each test; HITS is cleared by the test that
     * reads it.
     */
    @After fun reset() { stopKoin(); System.clearProperty(A2) }

    /**
     * Material's SnackbarManager is one per process. A snackbar that an earlier test left on screen keeps its place
     * once Robolectric drops its timeout with the looper's reset, and would hold this test's undo snackbar in queue.
     */
    @Before fun freshSnackbarManager() {
        // Sets the private static snackbarManager to null, so the next snackbar makes a new
        // manager with an empty queue.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    /**
     * A getter, not a stored value: each read returns the Koin context running at that moment,
     * since reset stops the previous one.
     */
    private val koin get() = GlobalContext.get()

    /** MainActivity as the initial configuration leaves it (a logged user, Radio Central selected). */
    private fun mainController(): ActivityController<MainActivity> {
        // Puts the app online and stores the user and Radio Central, blocking, before the activity
        // is built; settle(10) then lets the first loads finish.
        online()
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
        return Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(ApplicationProvider.getApplicationContext())).setup()
            .also { settle(10) }
    }

    private fun tab(main: MainActivity, item: Int) {
        // Taps a bottom-bar item and waits five settle rounds for the tab to show and load.
        main.findViewById<View>(item).performClick()
        settle(5)
    }

    private fun laidOut(list: RecyclerView) = list.apply {
        // 4000 pixels is taller than these short lists, so every row is bound before children are
        // read.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The laid-out row of [list] that shows [text]. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until laidOut(list).childCount).map(list::getChildAt).first { text in texts(it) }

    /**
     * All stored favourites, read on an io thread and blocking until they arrive.
     */
    private fun favourites() = koin.get<GetAllFavoritesUseCase>().fetchAllFavorites().subscribeOn(Schedulers.io()).blockingGet()

    @Test(timeout = 240000)
    fun followingAProgramInOnDemandListsItInFavouritesAndUnfollowingRemovesIt() {
        val main = mainController().get()
        tab(main, R.id.navigationOnDemand)
        val onDemand = main.currentTopFragment as OnDemandFragment
        // Switches the On-demand screen to its programs page.
        onDemand.selectTab(OnDemandTabTypeEnum.TYPE_PROGRAMS)
        settle(5)
        // More than one programs fragment can be in the child manager; the resumed one is the page
        // on screen.
        val programs = onDemand.childFragmentManager.fragments.filterIsInstance<OnDemandProgramsFragment>().first { it.isResumed }
        // The favourite button on the "La Mañana" row follows program p1.
        row(programs.binding!!.list, "La Mañana").findViewById<View>(R.id.allShowsFavorite).performClick()
        settle(3)
        assertEquals(listOf("p1"), favourites().map { it.programId })

        tab(main, R.id.navigationRadio)
        // Mi radio holds exactly one favourites page, which lists the followed program.
        val favorites = (main.currentTopFragment as RadioFragment).childFragmentManager.fragments.filterIsInstance<FavoritesFragment>().single()
        val list = favorites.binding!!.recyclerList
        // Unfollowing from the favourites row removes the program from storage and from the list.
        row(list, "La Mañana").findViewById<View>(R.id.radioProgramsItemUnfollowButton).performClick()
        settle(3)
        assertTrue(favourites().isEmpty())
        assertTrue("La Mañana" !in texts(laidOut(list)))
    }

    /**
     * An audio of program p1 titled "Audio <id>", with one link to its url on the server. The
     * playlist row shows that title.
     */
    private fun audio(id: String) = BaseAudioVO(
        "audio", "2026-12-01", "Audio $id", false, "600", id, null, "Audio $id",
        listOf(LinkVO("https://content.radio-station.example/cmsradios/v1/audios/$id", null, null, null, "player")), "p1", null, false,
        progressSeconds = null, linkedNewsTitle = null, linkedNewsUrl = null
    )

    /**
     * Stored playlist items sorted by their saved position, so the result reflects a saved
     * reordering.
     */
    private fun stored() = koin.get<GetPlaylistItemsUseCase>().execute().subscribeOn(Schedulers.io()).blockingGet()
        .sortedBy { it.position }.map { it.audioId }

    /**
     * The audio ids in the order the playlist adapter holds them, ignoring entries that are not
     * PlaylistItemVO.
     */
    private fun shown(list: RecyclerView) = (list.adapter as PlaylistAdapter).items.filterIsInstance<PlaylistItemVO>().map { it.audioId }

    /** Mi lista (the radio tab's second tab) after a1, a2 and a3 were added and the screen was left and shown again. */
    private fun myListWithA1ToA3(): PlaylistFragment {
        val controller = mainController()
        tab(controller.get(), R.id.navigationRadio)
        val radio = controller.get().currentTopFragment as RadioFragment
        val tabs = radio.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Mi radio has two tabs; the second one, index 1, is Mi lista.
        assertEquals(listOf("Mis programas", "Mi lista"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.view.performClick()
        settle(3)
        // The pager must have moved to the Mi lista page.
        assertEquals(1, radio.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val playlist = radio.childFragmentManager.fragments.filterIsInstance<PlaylistFragment>().single()
        // Audio lists add through the playlist presenter; coming back to the screen shows them.
        for (id in listOf("a1", "a2", "a3")) {
            // Adds each audio through the presenter's playlist option, ignoring its callback, and
            // settles after each add.
            playlist.presenter.playlistOptionClicked(audio(id)) { _, _ -> }
            settle(2)
        }
        // Pausing and resuming makes the list read the three stored audios again.
        controller.pause().resume()
        settle(3)
        return playlist
    }

    /** Drags the row at [from] by its handle down past the next row and drops it. */
    private fun dragDown(list: RecyclerView, from: Int) {
        laidOut(list)
        // The row must be bound at that adapter position; the !! fails otherwise.
        val row = list.findViewHolderForAdapterPosition(from)!!.itemView
        val handle = row.findViewById<View>(R.id.dragButton)
        val at = IntArray(2).also(handle::getLocationInWindow)
        val origin = IntArray(2).also(list::getLocationInWindow)
        // Touch point at the centre of the drag handle, in the list's coordinates: the list's
        // window position is subtracted from the handle's.
        val x = (at[0] - origin[0] + handle.width / 2).toFloat()
        var y = (at[1] - origin[1] + handle.height / 2).toFloat()
        // All events of the gesture share one down time, so the list sees a single gesture.
        val time = SystemClock.uptimeMillis()
        fun send(action: Int) = list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0))
        // The id under the finger, kept to tell when it has moved.
        val dragged = shown(list)[from]
        send(MotionEvent.ACTION_DOWN)
        // Moves a quarter row at a time until the row has swapped places.
        for (step in 1..12) {
            // Each move goes a quarter of a row down, so twelve steps can carry the finger up to
            // three rows.
            y += row.height / 4f
            send(MotionEvent.ACTION_MOVE)
            // Laid out again after every move, so a swap done by the adapter shows in shown().
            laidOut(list)
            // Stops as soon as the dragged id leaves its starting index, so it drops right after
            // one swap.
            if (shown(list).indexOf(dragged) != from) break
        }
        // Dropping the row saves the new order; settle(2) lets that save finish.
        send(MotionEvent.ACTION_UP)
        settle(2)
    }

    @Test(timeout = 240000)
    fun anAudioAddedToThePlaylistShowsInMyListReordersAndIsDeletedWithUndo() {
        val playlist = myListWithA1ToA3()
        val list = playlist.binding!!.list
        assertEquals(listOf("a1", "a2", "a3"), shown(list))
        assertTrue("Audio a1" in texts(laidOut(list)))

        // Edit mode: the first row is dragged below the second; the new order is saved.
        playlist.binding!!.editSwitch.performClick()
        // Edit mode shows each row's drag handle and delete button.
        settle(1)
        dragDown(list, 0)
        assertEquals(listOf("a2", "a1", "a3"), shown(list))
        // The order after the drag is also the stored order.
        assertEquals(listOf("a2", "a1", "a3"), stored())

        // Deleting a row offers an undo that puts it back; nothing is removed from the playlist.
        row(list, "Audio a1").findViewById<View>(R.id.deletePlaylistItemButton).performClick()
        settle(1)
        // The deleted row leaves the adapter at once, while the undo snackbar shows.
        assertEquals(listOf("a2", "a3"), shown(list))
        // The snackbar's action button is the undo.
        playlist.snackbar!!.view.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        settle(2)
        assertEquals(listOf("a2", "a1", "a3"), shown(list))
        // After undo, storage still holds all three in the dragged order.
        assertEquals(listOf("a2", "a1", "a3"), stored())

        // Without undo, the snackbar's close confirms the removal (written on an io thread); out of edit mode the list reloads.
        row(list, "Audio a3").findViewById<View>(R.id.deletePlaylistItemButton).performClick()
        settle(1)
        // This second click leaves edit mode.
        playlist.binding!!.editSwitch.performClick()
        // Polls up to ten rounds until both storage and the adapter drop a3.
        repeat(10) { if (stored() != listOf("a2", "a1") || shown(list) != listOf("a2", "a1")) settle(1) }
        assertEquals(listOf("a2", "a1"), stored())
        assertEquals(listOf("a2", "a1"), shown(list))
        // The list played from its first row holds only the rows shown.
        row(list, "Audio a2").findViewById<View>(R.id.btnPodcastProgress).performClick()
        settle(1)
        // Only the two rows left are queued, in the order shown.
        assertEquals(listOf("a2", "a1"), koin.get<AudioServiceManager>().playlistQueue.map { it.audioId })
    }

    @Test(timeout = 240000)
    fun playingAMyListRowHandsItAndTheRowsAfterItToThePlayer() {
        val playlist = myListWithA1ToA3()
        // Cleared, so only this play's hits request can set it.
        System.clearProperty(HITS)
        // a2's body now points its hits at id x7, so the counted url must come from this player
        // data.
        System.setProperty(A2, File("stubs/server/data/cmsradios/v1/audios/a2.json").readText().replace("hits?id=a2", "hits?id=x7"))
        row(playlist.binding!!.list, "Audio a2").findViewById<View>(R.id.btnPodcastProgress).performClick()
        val player = koin.get<AudioServiceManager>()
        // Polls up to ten rounds until the player has a current audio and the hits request has
        // been seen.
        repeat(10) { if (player.currentAudioId == null || System.getProperty(HITS) == null) settle(1) }
        // Playing a2 queues it and the row after it, a3; a1 before it is left out.
        assertEquals(listOf("a2", "a3"), player.playlistQueue.map { it.audioId })
        assertEquals(listOf(SelectedAudioSourceEnum.PLAYLIST), player.selectedAudioSources)
        assertEquals("a2", player.currentAudioId)
        // Its play is counted at its player data's urlHits (the stand-in server saw that url).
        assertEquals("id=x7", System.getProperty(HITS))
    }

    @Test(timeout = 240000)
    fun selectingTheLocalStationSavesItAsTheSelectedStation() {
        val main = mainController().get()
        tab(main, R.id.navigationOnDemand)
        (main.currentTopFragment as OnDemandFragment).selectTab(OnDemandTabTypeEnum.TYPE_LOCAL)
        settle(3)
        // Reads the name view again on each call, since it changes after the result.
        val name = { main.findViewById<TextView>(R.id.tvName).text.toString() }
        // The local page starts on the selected station.
        assertEquals("Radio Central", name())
        // The on-demand station selector answers Radio Norte: the local tab shows it.
        MainActivity.onStationResult(main, ActivityResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_STATION_VO", StationVO("2", "Radio Norte", "96.5 FM"))))
        settle(5)
        assertEquals("Radio Norte", name())
        // That station's description shows on the page.
        assertTrue("Radio Norte, la radio de Bizkaia." in screenTexts(main))
        // toggleButton saves the shown station as the selected one, and the assert reads station
        // id "2" back from storage.
        main.findViewById<View>(R.id.toggleButton).performClick()
        settle(3)
        assertEquals("2", koin.get<GetSelectedStationUseCase>().getSelectedStation().subscribeOn(Schedulers.io()).blockingGet().stationId)
    }

    /** The bottom bar ignores a tap on the item it last opened, kept process-wide: each test starts with none. */
    @Before fun freshBottomBar() { lastItemClickedId = null }

    private fun onDemandTab(main: MainActivity): OnDemandFragment {
        // Switches to the On-demand tab and returns its fragment.
        tab(main, R.id.navigationOnDemand)
        return main.currentTopFragment as OnDemandFragment
    }

    @Test(timeout = 240000)
    fun tappingTheProgramsTabOpensItAndACarouselProgramOpensItsDetail() {
        val controller = mainController()
        val main = controller.get()
        val tabs = onDemandTab(main).binding!!.tabLayout
        // The programs arrive before the page resumes: both attach a snap helper to the carousel.
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Programas" }.view.performClick()
        settle(3)
        val carousel = main.findViewById<RecyclerView>(R.id.carousel)
        // Polls up to ten rounds for the carousel to bind its cards.
        repeat(10) { if (carousel.childCount == 0) settle(1) }
        // The first card whose left edge is not off screen is the one snapped at the start.
        val card = (0 until carousel.childCount).map(carousel::getChildAt).first { it.left >= 0 }
        assertEquals("La Mañana", card.findViewById<TextView>(R.id.title).text.toString())
        // One spacing decoration, however often the programs arrive.
        assertEquals(1, carousel.itemDecorationCount)
        // Tapping the card's image opens the program detail with p1's url.
        card.findViewById<View>(R.id.imageviewCarouselItemviewholderImage).performClick()
        val opened = settle(3)!!
        assertEquals(ProgramDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("https://content.radio-station.example/cmsradios/v1/programs/p1", opened.getStringExtra("ARG_PROGRAM_DETAIL_URL"))
        // Still one after the screen pauses and resumes.
        controller.pause().resume()
        settle(3)
        assertEquals(1, carousel.itemDecorationCount)
    }

    @Test(timeout = 240000)
    fun theLocalStationListsItsProgramsFromTheServer() {
        // A local key, because reset does not clear this path's override.
        val programs = "stubserver.data:cmsradios/v1/programs.json"
        System.setProperty(programs, File("stubs/server/data/cmsradios/v1/programs.json").readText().replace("La Mañana", "Mañana Local"))
        // finally clears the override even when an assert fails.
        try {
            val main = mainController().get()
            onDemandTab(main)
            val list = main.findViewById<RecyclerView>(R.id.onDemandStationsRecyclerView)
            // Polls up to ten rounds for the renamed program to be bound.
            repeat(10) { if ("Mañana Local" !in texts(laidOut(list))) settle(1) }
            // The rows keep the server's order, with the renamed first program.
            assertEquals(listOf("Mañana Local", "Deportes Noche", "Historias de Radio"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.programName).text.toString() })
        } finally {
            System.clearProperty(programs)
        }
    }

    @Test(timeout = 240000)
    fun theLocalStationsContactRowOpensItsContactDialog() {
        val main = mainController().get()
        onDemandTab(main)
        val contact = main.findViewById<View>(R.id.ldContactData)
        // The row gets its click listener only after the station's data arrives, so the test polls
        // up to ten rounds for it.
        repeat(10) { if (!contact.hasOnClickListeners()) settle(1) }
        contact.performClick()
        settle(2)
        // "Redacción" shows once the contact dialog is open.
        assertTrue("Redacción" in screenTexts(main))
    }
}
