package com.dorroria.ondaceroradio.ui.search

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.search.searchtab.searchall.SearchAllFragment
import com.dorroria.ondaceroradio.ui.search.searchtab.searchall.adapter.SearchAllAdapter
import com.dorroria.ondaceroradio.ui.search.searchtab.searchsingle.SearchSingleFragment
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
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
    }

    @After fun reset() { stopKoin() }

    private fun search(intent: Intent?, term: String): SearchActivity {
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        settle(3)
        activity.performSearch(term)
        settle(5)
        return activity
    }

    private fun allTab(activity: SearchActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<SearchAllFragment>().single().binding!!

    @Test(timeout = 240000)
    fun termFromMainGivesGroupedResultsInAllAndAPagedListInOneType() {
        online()
        val koin = GlobalContext.get()
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(ApplicationProvider.getApplicationContext())).setup().get()
        settle(5)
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
        assertEquals(6, all.recyclerView.adapter!!.itemCount)
        // The news item's audiosLink (audios/news?newsId=n1) gave it its audio list.
        assertEquals(1, (all.recyclerView.adapter as SearchAllAdapter).items.filterIsInstance<NewsVO>().single().audioList?.size)
        assertEquals(View.GONE, all.emptyView.visibility)

        // The programs tab shows the search's programs, then asks its own page (search/programs): the
        // next page would start at 10, past the one result the server counts, so no further page.
        activity.binding.viewPager.currentItem = 1
        settle(3)
        val programs = activity.supportFragmentManager.fragments.filterIsInstance<SearchSingleFragment>()
            .single { it.searchType == PropertySearchEntityTypeEnum.PROGRAM }
        assertEquals(1, programs.binding!!.recyclerView.adapter!!.itemCount)
        assertEquals(10 to 1, programs.searchData.offset to programs.searchData.totalElements)
    }

    @Test(timeout = 120000)
    fun termWithoutResultsShowsTheEmptyView() {
        online()
        val activity = search(null, "zzzz")
        val all = allTab(activity)
        assertEquals(0, all.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, all.emptyView.visibility)
    }
}
