/*
 * Robolectric tests that open ProgramDetailActivity for programme p1 through its own createIntent
 * and check its header, tabs, paging, follow, share and section screen. open() runs configured()
 * first, which puts the app online, adds a logged user and saves a selected station, then builds
 * and settles the activity. Paged answers are built by audios() and installed as
 * "stubserver.data:" system properties, and reset() clears every such property after each test.
 * rows() lays a list out tall to bind all its rows, while endOf() lays it out short and scrolls to
 * its end to trigger the next page. settle's result serves as the intent started meanwhile, null
 * when none was started, and is used to build the next activity.
 */
package com.dorroria.ondaceroradio.ui.programdetail

import android.app.Activity
import android.content.Intent
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.dorroria.ondaceroradio.extension.shareAvailable
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.utils.Event
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.screenTexts
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsFragment
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosFragment
import com.dorroria.ondaceroradio.ui.programdetail.programsections.ProgramSectionsFragment
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.ondaceroradio.ui.sectiondetail.adapter.SectionAdapter
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.ondaceroradio.ui.customview.advertising.adapter.RecyclerViewAdsAdapter
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubserver.ContentServer

/** A programme's detail screen with its tabs, as the app opens it by its intent, and a section from it. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class ProgramDetailFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        const val P1 = "https://content.radio-station.example/cmsradios/v1/programs/p1"
        /**
         * Prefix of the property keys that override the audio list answers; a file name such as
         * "tab@programId=p1.json" is appended to it.
         */
        const val DATA = "stubserver.data:cmsradios/v1/audios/"
    }

    /**
     * Clears every stubserver.data property a test set, so overridden answers never reach the next
     * test, and stops Koin for the next open().
     */
    @After fun reset() { System.getProperties().keys.filter { "$it".startsWith("stubserver.data:") }.forEach { System.clearProperty("$it") }; stopKoin() }

    /**
     * JUnit makes a new instance for each test, so the setup runs once per test, even when one
     * test calls open() several times.
     */
    private var configured = false

    private fun configured() {
        if (configured) return
        configured = true
        online()
        val koin = GlobalContext.get()
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
    }

    private fun open(tabId: String? = null): ProgramDetailActivity {
        configured()
        // The last argument is true only when a tab id is passed.
        val intent = ProgramDetailActivity.createIntent(ApplicationProvider.getApplicationContext(), P1, tabId, tabId != null)
        return Robolectric.buildActivity(ProgramDetailActivity::class.java, intent).setup().get().also { settle(10) }
    }

    /** The texts of [activity] with every row of [list] laid out. */
    private fun rows(activity: Activity, list: RecyclerView): List<String> {
        // A height of 20000 lets every row be laid out and bound, so its texts show up in
        // screenTexts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return screenTexts(activity)
    }

    /** Scrolls [list] to its end, as a user does, in a window of a few rows. */
    private fun endOf(list: RecyclerView) {
        // A 600 px window holds only a few rows; scrolling by 100000 takes it past any content to
        // the end, as a scroll that reaches the last row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        list.scrollBy(0, 100000)
    }

    private fun favouriteIds() = GlobalContext.get().get<GetAllFavoritesUseCase>().getAllFavorites()
        .subscribeOn(Schedulers.io()).blockingGet().map { it.programId }

    /**
     * Builds one page of audios x<n> titled "Corte <n>", with the given offset and total and a
     * fixed size of 10. For example, audios(10, 20, 11..20) is the second and last page of 20. The
     * ${'$'} keeps the date's ${day-1} as literal text.
     */
    private fun audios(offset: Int, total: Int, range: IntRange) = """{"items": [${range.joinToString(",") {
        """{"audioId": "x$it", "audioType": "NORMAL", "date": "${'$'}{day-1}", "duration": 60, "title": "Corte $it", "programId": "p1",
            "links": [{"rel": "self", "href": "https://content.radio-station.example/cmsradios/v1/audios/x$it"}]}"""
    }}], "offset": $offset, "size": 10, "totalElements": $total}"""

    @Test(timeout = 180000)
    fun programShowsItsHeaderAndTabsAndASectionOpensWithItsAudios() {
        val detail = open()
        val texts = screenTexts(detail)
        assertTrue(texts.toString(), texts.containsAll(listOf("La Mañana", "Lunes a viernes de 6:00 a 12:00",
            "La Mañana: información, entrevistas y actualidad.", "Programa", "Más programas", "Secciones")))
        // The first tab lists the complete programmes.
        assertTrue(rows(detail, detail.findViewById(R.id.rvPrograms)).contains("La Mañana, programa completo."))
        // Tab index 2 is the sections tab, whose list is then laid out and read.
        detail.binding.tabLayout.getTabAt(2)!!.select()
        settle(5)
        assertTrue(rows(detail, detail.findViewById(R.id.programSectionsRecycler)).contains("La tertulia"))
        detail.findViewById<RecyclerView>(R.id.programSectionsRecycler).getChildAt(0).performClick()
        // The tap on the first section starts SectionDetailActivity; settle returns its intent,
        // which the test builds by hand.
        val next = settle(5)!!
        assertEquals(SectionDetailActivity::class.java.name, next.component?.className)
        val section = Robolectric.buildActivity(SectionDetailActivity::class.java, next).setup().get()
        settle(10)
        val sectionTexts = rows(section, section.findViewById(R.id.recyclerView))
        assertTrue(sectionTexts.toString(), sectionTexts.containsAll(listOf("La tertulia", "Entrevista de la mañana")))
        // Back from the section must finish it.
        section.onBackPressedDispatcher.onBackPressed()
        assertTrue(section.isFinishing)
        // A recreated program detail (a rotation) does not open the section again.
        detail.recreate()
        assertNull(settle(5))
    }

    @Test(timeout = 180000)
    fun followAndUnfollowChangeTheFavourites() {
        val detail = open()
        val follow = detail.binding.favoriteButton
        follow.performClick()
        settle(5)
        assertEquals(listOf("p1"), favouriteIds())
        follow.performClick()
        settle(5)
        assertEquals(emptyList<String>(), favouriteIds())
        // Following again after the unfollow stores it again.
        follow.performClick()
        settle(5)
        assertEquals(listOf("p1"), favouriteIds())
    }

    @Test(timeout = 180000)
    fun aDeeplinkedTabIdOpensThatTab() {
        // Tab id "3" must select page 2 of the pager, the sections tab.
        val detail = open("3")
        assertEquals(2, detail.binding.viewPager.currentItem)
        assertTrue(detail.supportFragmentManager.fragments.any { it is ProgramSectionsFragment && it.isResumed })
    }

    /** Each paged tab asks for the next page only while the server's total says there are more. */
    @Test(timeout = 180000)
    fun pagingStopsAtTheServersTotal() {
        // Tab "2" loads from tab@programId=p1, and tab "1" loads from the same query with
        // types=COMPLETEPROGRAM. Each has a first page and a page=10 answer.
        for ((tab, file) in listOf("2" to "tab@programId=p1", "1" to "tab@programId=p1&types=COMPLETEPROGRAM")) {
            System.setProperty("$DATA$file.json", audios(0, 20, 1..10))
            System.setProperty("$DATA$file&page=10.json", audios(10, 20, 11..20))
            val detail = open(tab)
            // Picks the resumed audio tab fragment of either type.
            val fragment = detail.supportFragmentManager.fragments.first { (it is ProgramNotedAudiosFragment || it is FullProgramsFragment) && it.isResumed }
            val list = fragment.requireView().findViewById<RecyclerView>(if (tab == "2") R.id.rvAudios else R.id.rvPrograms)
            // The first end asks for page 10; after it the total is reached (a request for page 20 would get page 0 again).
            repeat(3) { endOf(list); settle(3) }
            // The loaded items are read from the fragment's presenter, not from the adapter, so ad
            // rows do not count.
            val loaded: List<*>? = when (fragment) {
                is ProgramNotedAudiosFragment -> fragment.presenter.getAudioListState().value as List<*>?
                is FullProgramsFragment -> fragment.presenter.fullProgramsData.value
                else -> null
            }
            // The tab id is the failure message, so a failure names the tab whose paging went
            // wrong.
            assertEquals(tab, (1..20).map { "Corte $it" }, loaded?.map { (it as BaseAudioVO).title })
        }
        // A section of that program lists the same link's pages.
        val detail = open("3")
        rows(detail, detail.findViewById(R.id.programSectionsRecycler))
        detail.findViewById<RecyclerView>(R.id.programSectionsRecycler).getChildAt(0).performClick()
        // The intent that settle returned goes straight into buildActivity; it is null if the
        // section tap started nothing.
        val controller = Robolectric.buildActivity(SectionDetailActivity::class.java, settle(5)).setup()
        settle(10)
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        repeat(3) { endOf(list); settle(3) }
        // The section's adapter also holds other items, so only the BaseAudioVO titles are
        // compared.
        assertEquals((1..20).map { "Corte $it" }, (list.adapter as SectionAdapter).items.filterIsInstance<BaseAudioVO>().map { it.title })
        // Back on the screen (its section is sent again), a first page's row plays from its place.
        controller.pause().stop().restart().start().resume()
        settle(5)
        // Scrolling back to position 0 and laying out again binds the first row so its play button
        // can be tapped.
        list.scrollToPosition(0)
        rows(controller.get(), list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnPodcastProgress).performClick()
        settle(3)
        assertEquals("x1", GlobalContext.get().get<AudioServiceManager>().playlistQueue.firstOrNull()?.audioId)
    }

    /** The player's state and the player sheet's collapse reach the open detail (the sheet's events drive its back handling). */
    @Test(timeout = 180000)
    fun aPlayerStateAndASheetCollapseLeaveTheDetailOpen() {
        val detail = open()
        val manager = GlobalContext.get().get<AudioServiceManager>()
        // A playing state is posted straight to the manager's event, without starting the service.
        manager.stateEvent.value = Event(AudioBroadcastConstants.NEW_STATE_PLAYING to null)
        manager.setPlayerExpanded(false)
        settle(1)
        assertFalse(detail.isFinishing)
    }

    /** A row's play button in "Más programas" and in "Programa" hands the tab's audios to the player, which plays that row's audio. */
    @Test(timeout = 180000)
    fun aRowOfEachAudioTabPlaysItsAudios() {
        for ((tab, file) in listOf("2" to "tab@programId=p1", "1" to "tab@programId=p1&types=COMPLETEPROGRAM")) {
            // The replacement turns the audioId values into t<tab>-1 and t<tab>-2, so each tab's
            // ids differ. Titles and links keep their x form.
            System.setProperty("$DATA$file.json", audios(0, 2, 1..2).replace("\"x", "\"t$tab-"))
            val detail = open(tab)
            val fragment = detail.supportFragmentManager.fragments.first { (it is ProgramNotedAudiosFragment || it is FullProgramsFragment) && it.isResumed }
            val list = fragment.requireView().findViewById<RecyclerView>(if (tab == "2") R.id.rvAudios else R.id.rvPrograms)
            rows(detail, list)
            // The row is found by its audio id among the adapter's items, since the list may hold
            // other rows.
            val second = (list.adapter as RecyclerViewAdsAdapter).items.indexOfFirst { (it as? BaseAudioVO)?.audioId == "t$tab-2" }
            list.findViewHolderForAdapterPosition(second)!!.itemView.findViewById<View>(R.id.btnPodcastProgress).performClick()
            val manager = GlobalContext.get().get<AudioServiceManager>()
            // The whole tab goes to the queue in order, and the tapped second row is the loaded
            // audio.
            assertEquals(listOf("t$tab-1", "t$tab-2"), manager.playlistQueue.map { it.audioId })
            assertEquals("t$tab-2", manager.loadedAudioId.value)
        }
    }

    @Test(timeout = 180000)
    fun shareOpensTheChooserWithTheProgramsLink() {
        // The programme's share path is rewritten to /compartir/, so the chooser check proves the
        // link comes from the served data.
        System.setProperty("stubserver.data:cmsradios/v1/programs/p1.json",
            File("stubs/server/data/cmsradios/v1/programs/p1.json").readText().replace("www.radio.example/programas/p1/", "www.radio.example/compartir/p1/"))
        // The flag is set to true before the share tap.
        shareAvailable = true
        open().binding.shareButton.performClick()
        val chooser = settle(2)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text sits in the EXTRA_INTENT of the chooser intent.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://www.radio.example/compartir/p1/"))
    }

    @Test(timeout = 180000)
    fun aSectionAudiosShareOpensTheChooserWithItsLink() {
        val detail = open("3")
        rows(detail, detail.findViewById(R.id.programSectionsRecycler))
        detail.findViewById<RecyclerView>(R.id.programSectionsRecycler).getChildAt(0).performClick()
        val section = Robolectric.buildActivity(SectionDetailActivity::class.java, settle(5)).setup().get()
        settle(10)
        val list = section.findViewById<RecyclerView>(R.id.recyclerView)
        rows(section, list)
        // The more button opens a popup menu. Its click listener is called directly through the
        // shadow with the share item.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.sectionDetailItemMoreImagebutton).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shareAvailable = true
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_share_audio))
        val chooser = settle(2)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://www.radio.example/audios/a1/"))
    }
}
