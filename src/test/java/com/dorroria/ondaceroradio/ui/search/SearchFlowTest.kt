/*
 * Tests SearchActivity searching against ContentServer: grouped results in the All tab, per-type
 * paging in the programs tab, the empty view, opening details from results, and staying open when
 * a playback progress event arrives. search() builds the activity, lets it settle, runs
 * performSearch and settles again before the test inspects the tabs. The paging tests replace the
 * programs responses for offset 0 and offset 10 through system properties, and reset() clears both
 * along with Koin. The first test reaches search from MainActivity's settings popup, after storing
 * a logged user and a selected station.
 */
package com.dorroria.ondaceroradio.ui.search

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.search.searchtab.searchall.SearchAllFragment
import com.dorroria.ondaceroradio.ui.search.searchtab.searchall.adapter.SearchAllAdapter
import com.dorroria.ondaceroradio.ui.search.searchtab.searchsingle.SearchSingleFragment
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.utils.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ContentServer

/** SearchActivity with the search property's tabs, searching the stand-in server. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class SearchFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        const val PROGRAMS = "stubserver.data:cmsradios/v1/search/programs"
    }

    /**
     * Both overrides are cleared even in tests that never set them, so every test starts from the
     * server's default data.
     */
    @After fun reset() { System.clearProperty("$PROGRAMS.json"); System.clearProperty("$PROGRAMS@page=10.json"); stopKoin() }

    /**
     * A null intent builds the activity with no extras. The first settle lets the tabs set up
     * before the search runs, and the second lets results arrive.
     */
    private fun search(intent: Intent?, term: String): SearchActivity {
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        settle(3)
        activity.performSearch(term)
        settle(5)
        return activity
    }

    /**
     * Exactly one SearchAllFragment must be attached; binding!! fails if its view has already been
     * destroyed.
     */
    private fun allTab(activity: SearchActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<SearchAllFragment>().single().binding!!

    /**
     * This test gets twice the others' timeout because it first goes through MainActivity before
     * searching.
     */
    @Test(timeout = 240000)
    fun termFromMainGivesGroupedResultsInAllAndAPagedListInOneType() {
        online()
        val koin = GlobalContext.get()
        // Both writes block until they complete, so the user and station are stored before
        // MainActivity is built.
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(ApplicationProvider.getApplicationContext())).setup().get()
        settle(5)
        // Clicking the settings item opens popUp, and the search entry is looked up inside its
        // content view; popUp!! fails if no popup appeared.
        main.findViewById<View>(R.id.navigationSettings).performClick()
        main.popUp!!.contentView.findViewById<View>(R.id.moreSearchTextView).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component?.className)
        val activity = search(intent, "radio")

        assertEquals(4, activity.binding.tabs.tabCount)
        val all = allTab(activity)
        // search.json has one program, one news item and one audio: three sections, each under its title.
        assertEquals(
            listOf(PropertySearchEntityTypeEnum.PROGRAM, PropertySearchEntityTypeEnum.WEBNEWS, PropertySearchEntityTypeEnum.AUDIO_CUT),
            (all.recyclerView.adapter as SearchAllAdapter).items.filterIsInstance<PropertySearchEntityTypeEnum>()
        )
        // Six items are the three section titles plus one program, one news item and one audio.
        assertEquals(6, all.recyclerView.adapter!!.itemCount)
        // The news item's audiosLink (audios/news?newsId=n1) gave it its audio list.
        assertEquals(1, (all.recyclerView.adapter as SearchAllAdapter).items.filterIsInstance<NewsVO>().single().audioList?.size)
        // With results present, the All tab's empty view stays gone.
        assertEquals(View.GONE, all.emptyView.visibility)

        // The programs tab shows the search's programs, then asks its own page (search/programs): the
        // next page would start at 10, past the one result the server counts, so no further page.
        activity.binding.viewPager.currentItem = 1
        settle(3)
        val programs = activity.supportFragmentManager.fragments.filterIsInstance<SearchSingleFragment>()
            .single { it.searchType == PropertySearchEntityTypeEnum.PROGRAM }
        assertEquals(1, programs.binding!!.recyclerView.adapter!!.itemCount)
        // The program row's image shows (the server has no such file: the error drawable stands in).
        assertTrue(programs.binding!!.recyclerView.getChildAt(0).findViewById<ImageView>(R.id.roundedImage).drawable != null)
        // Offset and total are compared as one pair: a first page of size 10 moves the offset to
        // 10, and 10 is not below the total of 1, so no further page is asked.
        assertEquals(10 to 1, programs.searchData.offset to programs.searchData.totalElements)
    }

    @Test(timeout = 120000)
    fun termWithoutResultsShowsTheEmptyView() {
        online()
        // The term is one the server data does not match, so every section comes back empty.
        val activity = search(null, "zzzz")
        val all = allTab(activity)
        assertEquals(0, all.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, all.emptyView.visibility)
    }

    @Test(timeout = 120000)
    fun aProgramAndANewsOfTheAllTabOpenTheirDetailAndArticle() {
        online()
        val activity = search(null, "radio")
        val list = allTab(activity).recyclerView
        val items = (list.adapter as SearchAllAdapter).items
        val news = items.filterIsInstance<NewsVO>().single()
        // The row is found by its adapter position in items; findViewHolderForAdapterPosition
        // returns null for rows not laid out, and !! turns that into a failure.
        list.findViewHolderForAdapterPosition(items.indexOfFirst { it is ProgramVO })!!.itemView.performClick()
        val detail = settle(2)!!
        assertEquals(ProgramDetailActivity::class.java.name, detail.component?.className)
        // The program row must pass exactly the URL the server's program result carries.
        assertEquals("https://content.radio-station.example/cmsradios/v1/programs/p1", detail.getStringExtra("ARG_PROGRAM_DETAIL_URL"))
        list.findViewHolderForAdapterPosition(items.indexOf(news))!!.itemView.performClick()
        // startsWith accepts any suffix after the news link in the opened intent's data.
        assertTrue(settle(2)!!.data.toString().startsWith(news.link))
    }

    /**
     * Builds one page of program results, one per number in range and named "Programa n", with
     * size 10 and a total of 12. For example, programs(10, 11..12) gives q11 and q12 at offset 10.
     */
    private fun programs(offset: Int, range: IntRange) = """{"items": [${range.joinToString(",") {
        """{"entityType": "PROGRAM", "item": {"programId": "q$it", "name": "Programa $it", "type": "PROGRAM", "links": []}}"""
    }}], "offset": $offset, "size": 10, "totalElements": 12}"""

    @Test(timeout = 120000)
    fun theProgramsTabPagesUpToTheServersTotal() {
        online()
        // Page one holds programs 1 to 10 and the page at offset 10 holds 11 and 12, so the total
        // of 12 is reached after two requests.
        System.setProperty("$PROGRAMS.json", programs(0, 1..10))
        System.setProperty("$PROGRAMS@page=10.json", programs(10, 11..12))
        val activity = search(null, "radio")
        activity.binding.tabs.getTabAt(1)!!.select()
        settle(3)
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<SearchSingleFragment>().single { it.searchType == PropertySearchEntityTypeEnum.PROGRAM }
        val list = tab.binding!!.recyclerView
        // Fixing the list at 1080x600 keeps only some rows laid out, so scrolling far down reaches
        // the end and asks for more. Three rounds are more than the two pages need, so an extra
        // request would show up as extra rows.
        repeat(3) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 600)
            list.scrollBy(0, 100000)
            settle(2)
        }
        // Twelve rows and no loading row: the server's total is reached.
        assertEquals((1..12).map { "Programa $it" }, tab.searchData.programs.map { it.name })
        assertEquals(12, list.adapter!!.itemCount)
    }

    /** A first page that holds the server's whole total asks no further, empty, page: no empty view covers the rows. */
    @Test(timeout = 120000)
    fun aFullFirstPageAsksNoEmptyPage() {
        online()
        // The first page's total is rewritten from 12 to 10, so one page already holds every
        // result.
        System.setProperty("$PROGRAMS.json", programs(0, 1..10).replace("\"totalElements\": 12", "\"totalElements\": 10"))
        // If the offset-10 page were asked, it would come back empty; the checks below require
        // that the ten rows stay and no empty view shows.
        System.setProperty("$PROGRAMS@page=10.json", """{"items": [], "offset": 10, "size": 10, "totalElements": 10}""")
        val activity = search(null, "radio")
        activity.binding.tabs.getTabAt(1)!!.select()
        settle(3)
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<SearchSingleFragment>().single { it.searchType == PropertySearchEntityTypeEnum.PROGRAM }
        val list = tab.binding!!.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 600)
        list.scrollBy(0, 100000)
        settle(2)
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals(View.GONE, tab.binding!!.emptyView.visibility)
    }

    /** A position update of the playing audio reaches the open search screen (the sheet's events are its back handling). */
    @Test(timeout = 120000)
    fun aPlaybackPositionLeavesTheSearchOpen() {
        online()
        val activity = search(null, "radio")
        // The Koin AudioServiceManager's progressEvent receives an Event, just as playback
        // progress would post it while the search is open.
        GlobalContext.get().get<AudioServiceManager>().progressEvent.value = Event(5000L)
        settle(1)
        // isFinishing stays false, so the event did not close the screen.
        assertEquals(false, activity.isFinishing)
    }
}
