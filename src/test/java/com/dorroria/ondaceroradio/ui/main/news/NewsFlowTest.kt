/*
 * Opens MainActivity on its News tab against the local ContentServer. It checks the tab titles,
 * the first section's order of news, pull-to-refresh, loading the next block on scroll, opening an
 * article, recovery after a failed blocks request, and playing a news item's audio. newsTab stores
 * a user and a station, builds the activity and taps Home, then News. firstSection finds the first
 * page's NewsSectionFragment and lays its list out so every row is bound, and newsItems reads the
 * news titles straight from the adapter. Responses are replaced through system properties keyed by
 * served path.
 */
package com.dorroria.ondaceroradio.ui.main.news

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionFragment
import com.dorroria.ondaceroradio.ui.main.news.newssection.adapter.NewsAdsAdapter
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubserver.ContentServer

/** The News tab of the main screen: the server's news menu as tabs, each a section of news blocks. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class NewsFlowTest {
    /**
     * Each key is the "stubserver.data:" prefix plus a served path; setting it replaces that
     * path's body.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        /**
         * The front page's list of blocks; "{" makes it fail, and one test adds a block to it.
         */
        const val HOME_BLOCKS = "stubserver.data:cmsradios/v1/news/blocks/home.json"
        /**
         * The items of the home-1-top block, used as the extra block in the scroll test.
         */
        const val FIRST_ITEMS = "stubserver.data:cmsradios/v1/news/items/home-1-top.json"
        /**
         * The items of the home-top block, which fills the first section.
         */
        const val TOP_ITEMS = "stubserver.data:cmsradios/v1/news/items/home-top.json"
    }

    /**
     * Clears the three keys and stops the global Koin context after each test.
     */
    @After fun reset() { listOf(HOME_BLOCKS, FIRST_ITEMS, TOP_ITEMS).forEach(System::clearProperty); stopKoin() }

    /** MainActivity as the initial configuration leaves it, on its News tab. */
    private fun newsTab(): ActivityController<MainActivity> {
        online()
        val koin = GlobalContext.get()
        // The user and Radio Central (station "1") are stored, blocking, before the activity is
        // built, so the screen starts with both.
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(ApplicationProvider.getApplicationContext())).setup()
        settle(10)
        // The bottom bar ignores a tap on the item it last opened (kept across activities): home first.
        for (item in listOf(R.id.navigationHome, R.id.navigationNews)) {
            // Each tap is followed by five settle rounds, so the News tab is shown and its
            // sections have loaded when this returns.
            controller.get().findViewById<View>(item).performClick()
            settle(5)
        }
        return controller
    }

    /** The first tab's section list, every row laid out. */
    private fun firstSection(main: MainActivity): RecyclerView {
        val news = main.currentTopFragment as NewsFragment
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id; the page tagged
        // "f0" is taken as the first tab's section.
        val section = news.childFragmentManager.findFragmentByTag("f0") as NewsSectionFragment
        return section.binding!!.recyclerView.apply {
            // 20000 pixels is taller than these sections, so every row is bound before the caller
            // reads children or adapter items.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 20000)
        }
    }

    /**
     * filterIsInstance keeps only NewsVO items, so other kinds of adapter entries do not enter the
     * compared titles.
     */
    private fun newsItems(list: RecyclerView) = (list.adapter as NewsAdsAdapter).items.filterIsInstance<NewsVO>().map { it.title }

    /**
     * Each test has three minutes (180000 ms) before JUnit fails it.
     */
    @Test(timeout = 180000)
    fun newsTabShowsTheMenuAsTabsAndTheFirstSectionsItems() {
        val main = newsTab().get()
        // The tab titles come from the server's news menu.
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // The local list's tab takes the selected station's name.
        assertEquals(listOf("Portada", "Radio Central"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The block's special first, then its items in the server's order.
        assertEquals(listOf("Especial elecciones", "Última hora: el tiempo para el fin de semana", "La economía crece", "Resumen deportivo"), newsItems(firstSection(main)))
    }

    @Test(timeout = 180000)
    fun pullingTheSectionDownLoadsItAgain() {
        val main = newsTab().get()
        // Reads the section once before the override, so its first load has used the original
        // items.
        firstSection(main)
        // Renaming one title lets the assert tell a reloaded list from the first one.
        System.setProperty(TOP_ITEMS, File("stubs/server/data/cmsradios/v1/news/items/home-top.json").readText().replace("La economía crece", "Economía al día"))
        val section = (main.currentTopFragment as NewsFragment).childFragmentManager.findFragmentByTag("f0") as NewsSectionFragment
        // The spinner is set by hand. The layout's private mListener is then fetched by reflection
        // and called, as a pull gesture would.
        val swipe = section.binding!!.newsSectionSwipeRefresh.apply { isRefreshing = true }
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Up to ten settle rounds for the refresh to end.
        repeat(10) { if (swipe.isRefreshing) settle(1) }
        assertFalse(swipe.isRefreshing)
        // firstSection lays the list out again so the reloaded titles are bound.
        assertTrue(newsItems(firstSection(main)).contains("Economía al día"))
    }

    @Test(timeout = 180000)
    fun scrollingToTheEndOfTheSectionLoadsItsNextBlock() {
        // The front page has a second block (the first station's front page items).
        System.setProperty(HOME_BLOCKS, File("stubs/server/data/cmsradios/v1/news/blocks/home.json").readText()
            .replace("\"blocks\": [", "\"blocks\": [ { \"id\": \"home-1-top\", \"title\": \"Más noticias\", \"type\": \"NEWS\", \"count\": 3, \"links\": [ { \"rel\": \"self\", \"href\": \"https://content.radio-station.example/cmsradios/v1/news/items/home-1-top\" } ] },"))
        // Every title in the extra block gets a "1 " prefix, so its rows can be told apart from
        // the home-top rows with the same titles.
        System.setProperty(FIRST_ITEMS, File("stubs/server/data/cmsradios/v1/news/items/home-1-top.json").readText().replace("\"title\": \"", "\"title\": \"1 "))
        val main = newsTab().get()
        val section = (main.currentTopFragment as NewsFragment).childFragmentManager.findFragmentByTag("f0") as NewsSectionFragment
        val list = section.binding!!.recyclerView
        // The first block fills more than the screen: the second waits for the end of the list.
        val first = listOf("1 Especial elecciones", "1 Última hora: el tiempo para el fin de semana", "1 La economía crece", "1 Resumen deportivo")
        // The list holds only the first block's four titles until the scroll.
        assertEquals(first, newsItems(list))
        // The section loads once (the station observer and the first resume both ask): the next block follows.
        list.scrollBy(0, 100000)
        // Polls up to ten rounds until both blocks' eight titles are there.
        repeat(10) { if (newsItems(list).size < 8) settle(1) }
        // The next block's rows are appended after the first block's, in the server's order.
        assertEquals(first + listOf("Especial elecciones", "Última hora: el tiempo para el fin de semana", "La economía crece", "Resumen deportivo"), newsItems(list))
    }

    @Test(timeout = 180000)
    fun anArticleClickOpensItsUrlInACustomTab() {
        val list = firstSection(newsTab().get())
        // Finds the bound row that contains the title among its texts, searched recursively.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).contains("La economía crece") }
        row.performClick()
        // settle returns the started intent, which must be a VIEW intent for the article's url
        // with platform=android.
        val opened = settle(3)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://www.news-radio.example/noticias/n2/?platform=android"), opened.data)
    }

    @Test(timeout = 180000)
    fun aFailedSectionRequestShowsNothingAndLoadsAgainOnTheNextResume() {
        // "{" makes the blocks request fail, so the section has nothing to show.
        System.setProperty(HOME_BLOCKS, "{")
        val controller = newsTab()
        val list = firstSection(controller.get())
        assertTrue(newsItems(list).isEmpty())
        System.clearProperty(HOME_BLOCKS)
        // After the override is cleared, pause and resume make the section load again.
        controller.pause().resume()
        settle(10)
        // The normal front page gives four news items.
        assertEquals(4, newsItems(list).size)
    }

    @Test(timeout = 180000)
    fun tappingANewsAudioButtonPlaysItsAudios() {
        val list = firstSection(newsTab().get())
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).contains("Resumen deportivo") }
        // The row's audio button plays that news item's audio.
        row.findViewById<View>(R.id.btnPodcastProgress).performClick()
        settle(5)
        val audio = GlobalContext.get().get<AudioServiceManager>()
        assertEquals(listOf("a3"), audio.playlistQueue.map { it.audioId })
        // The queue holds only a3, and the source is recorded as NEWS.
        assertEquals(listOf(SelectedAudioSourceEnum.NEWS), audio.selectedAudioSources)
    }

    /**
     * Collects every TextView's text depth-first in child order, empty ones included. A view that
     * is neither a TextView nor a ViewGroup adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
