/*
 * Drives MainActivity under Robolectric against the local ContentServer. It checks the Home tab's
 * header, list, links and pull-to-refresh, the bottom navigation and the pages it tracks, a
 * deeplinked audio list, the tooltips and rating prompt, station selection, and a tab added after
 * the state was saved. Every test stores a logged user and a selected station through configured
 * before any MainActivity is built. It then lets pending work finish with settle and reads results
 * from views, from the AudioServiceManager in Koin, or from the intent that settle returns. Server
 * answers are swapped per test through system properties named after a served path.
 */
package com.dorroria.ondaceroradio.ui.main

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.screenTexts
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.adobe.marketing.mobile.RecordedCalls
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.stationselector.StationSelectorActivity
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.schedule.ScheduleActivity
import com.dorroria.shared.androidauto.NavigationEventBus
import com.dorroria.shared.entity.StationVO
import com.dorroria.ondaceroradio.ui.main.home.HomeFragment
import com.dorroria.ondaceroradio.ui.main.home.HomePresenterImpl
import com.dorroria.ondaceroradio.ui.main.news.NewsFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment
import com.dorroria.ondaceroradio.ui.settings.SettingsActivity
import com.dorroria.ondaceroradio.ui.startup.splash.SplashActivity
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.AddLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.FindLoggedUserOrCreateUseCase
import com.dorroria.ondaceroradio.usecase.usecase.rating.SaveRatingEventUseCase
import com.dorroria.ondaceroradio.usecase.usecase.tooltips.GetScreenTooltipUseCase
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingChooserDialog
import com.dorroria.shared.entity.RatingEventsEnum
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.extension.lastItemClickedId
import io.reactivex.schedulers.Schedulers
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.devbrackets.android.exomedia.service.AudioService
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** The main screen with the state the initial configuration leaves (a logged user and a selected station). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class MainActivityTest {
    /**
     * Each constant is a system-property key made of the "stubserver.data:" prefix and a served
     * path. A test sets one to replace that path's response body.
     */
    companion object {
        /**
         * Runs once, before any test of this class.
         */
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        /**
         * Read as the live-radio document that fills the header title. Set to "null" in
         * headerFallsBackToTheHttpLiveEndpointWhenTheDocumentCannotBeRead.
         */
        const val DOCUMENT = "stubserver.data:v1/documents/liveradio/1.json"
        /**
         * The HTTP live endpoint's body. Tests swap its "La Mañana" title for "Por HTTP", so the
         * header shows which source it came from.
         */
        const val HTTP_LIVE = "stubserver.data:1.json"
        /**
         * The cover property. Its news url and programs fill the home list, and "{" makes its
         * request fail.
         */
        const val COVER = "stubserver.data:properties/v1/find/radio-properties@key=cover.json"
        /**
         * The rating property, whose thresholds decide when the rating prompt may show.
         */
        const val RATING = "stubserver.data:properties/v1/find/radio-properties@key=rating.json"
        /**
         * The podcast programs list behind the home carousel that has the "see all" link.
         */
        const val PODCASTS = "stubserver.data:cmsradios/v1/programs@types=PODCAST.json"
    }

    /**
     * Clears all five keys, whether or not the test set them, so no override reaches the next
     * test. It also stops the global Koin context.
     */
    @After fun reset() { listOf(DOCUMENT, HTTP_LIVE, COVER, RATING, PODCASTS).forEach(System::clearProperty); stopKoin() }

    /**
     * Puts the app online and stores a logged user and Radio Central (station "1") as the selected
     * station. blockingAwait makes both writes complete before the caller builds any activity.
     */
    private fun configured() {
        online()
        val koin = GlobalContext.get()
        // The user is added first; the station is saved under the NO_USER_LOGIN_USERNAME username.
        koin.get<AddLoggedUserUseCase>().addLoggedUser().blockingAwait()
        koin.get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("1", "Radio Central", "89.6 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
    }

    /**
     * Returns the activity alone; tests that pause, stop or resume the screen use mainController
     * instead.
     */
    private fun main(): MainActivity = mainController().get()

    /**
     * configured runs inside let, so the stored user and station exist before the activity is
     * built. setup takes the activity through create, start and resume, and settle(10) then lets
     * its loads finish before the controller is returned.
     */
    private fun mainController() = configured().let {
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(ApplicationProvider.getApplicationContext())).setup()
            .also { settle(10) }
    }

    /** The home list's row texts, every row laid out. */
    private fun homeRows(main: MainActivity): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.listHome)
        // A 1080 by 20000 pixel box is far taller than these lists, so the RecyclerView binds
        // every row rather than only a screen's worth. screenTexts then finds all their texts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return screenTexts(main)
    }

    /** The programme title in the home header. */
    private fun header(main: MainActivity) = main.findViewById<TextView>(R.id.fragment_home_main_header_title)?.text?.toString()

    @Test
    fun secondRunRoutesTheSplashToMainWithTheHomeTab() {
        // The splash below reads this stored user and station; without them it would not route to
        // MainActivity.
        configured()
        // With the live endpoint answering "Por HTTP", a header reading "La Mañana" can only come
        // from the Firestore document.
        System.setProperty(HTTP_LIVE, File("stubs/server/data/1.json").readText().replace("La Mañana", "Por HTTP"))
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Twenty settle rounds cover the splash's work. The returned intent is the activity the
        // splash started.
        val next = settle(20)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // MainActivity is built from that same intent, so whatever the splash put in it reaches
        // the screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle(10)
        // Both the type and isVisible are checked: Home must be the shown tab, not just an added
        // one.
        assertTrue(main.currentTopFragment is HomeFragment && main.currentTopFragment!!.isVisible)
        // The HTTP live endpoint answers another title: the header's programme is the Firestore document's.
        assertEquals("La Mañana", header(main))
        // The cover's news url fills the list with the front page's news.
        assertTrue(homeRows(main).contains("La economía crece"))
    }

    @Test
    fun aFailedCoverRequestLeavesTheListEmptyAndLoadsAgainOnTheNextResume() {
        // "{" is unparseable JSON, so the cover request fails on the first load.
        System.setProperty(COVER, "{")
        val controller = mainController()
        val home = controller.get().currentTopFragment as HomeFragment
        // propertyCover is read through HomePresenterImpl. Its value is null while no cover has
        // loaded.
        val cover = (home.homePresenter as HomePresenterImpl).propertyCover
        assertNull(cover.value)
        assertTrue(homeRows(controller.get()).none { it == "La economía crece" })
        // A pull while the cover fails stops its spinner (as in theHomeHeaderRowsAndLinksDoTheirJobs, the host runs no end animation).
        val swipe = controller.get().findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefreshLayout).apply { isRefreshing = true }
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Up to ten settle rounds, stopping early once the spinner is off. The assert after the
        // loop fails if the spinner never stops.
        repeat(10) { if (swipe.isRefreshing) settle(1) }
        assertFalse(swipe.isRefreshing)
        // No cover has loaded yet: the next resume asks again, visible or not.
        System.clearProperty(COVER)
        // pause then resume is what makes the presenter request the cover again.
        controller.pause().resume()
        settle(10)
        // The same LiveData object taken before the failure now holds a value.
        assertNotNull(cover.value)
    }

    @Test
    fun theHomeCarouselShowsTheCoversProgramsAndAProgramOpensItsDetail() {
        val main = main()
        // Both titles come from the cover's programs and appear once all rows are bound.
        assertTrue(homeRows(main).containsAll(listOf("Deportes Noche", "Historias de Radio")))
        // findViewsWithText returns the title's TextView. single fails if the title shows twice,
        // and the click goes to its parent, the card.
        val found = ArrayList<View>().also { main.findViewById<View>(R.id.listHome).findViewsWithText(it, "Deportes Noche", View.FIND_VIEWS_WITH_TEXT) }
        (found.single().parent as View).performClick()
        val detail = settle(2)
        assertEquals(ProgramDetailActivity::class.java.name, detail?.component?.className)
        // The detail screen receives the program's url (p2) in ARG_PROGRAM_DETAIL_URL.
        assertEquals("https://content.radio-station.example/cmsradios/v1/programs/p2", detail?.getStringExtra("ARG_PROGRAM_DETAIL_URL"))
    }

    /** The Home tab's joins, through its views: header play, a news row and its audio, schedule link, refresh, podcasts' "see all". */
    @Test
    fun theHomeHeaderRowsAndLinksDoTheirJobs() {
        // Renaming the podcast to "Pod Uno" proves the carousel row and the On-demand screen both
        // come from this request.
        System.setProperty(PODCASTS, File("stubs/server/data/cmsradios/v1/programs@types=PODCAST.json").readText().replace("Historias de Radio", "Pod Uno"))
        val main = main()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val audio = GlobalContext.get().get<AudioServiceManager>()
        // The header's play button starts the AudioService and selects live audio.
        main.findViewById<View>(R.id.fragment_home_main_header_play_btn).performClick()
        settle(3)
        // nextStartedService pops the first service start Robolectric recorded for the
        // application.
        assertEquals(AudioService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        assertEquals(true, audio.isLiveSelected.value)
        assertTrue(homeRows(main).contains("Pod Uno"))
        val list = main.findViewById<View>(R.id.listHome)
        // row lays the list out again before each search, because earlier clicks may have rebound
        // rows. It then climbs from the matching TextView to the list's direct child, the row
        // whose listener and buttons the test uses.
        fun row(text: String) = ArrayList<View>().also { homeRows(main); list.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()
            .let { found -> generateSequence(found) { it.parent as? View }.first { it.parent === list } }
        row("La economía crece").performClick()
        // A news row opens its article url with platform=android; dataString reads that url from
        // the started intent.
        assertEquals("https://www.news-radio.example/noticias/n2/?platform=android", settle(2)?.dataString)
        // The audio button of another news row queues only its own audio, a2, not the list's.
        row("Última hora: el tiempo para el fin de semana").findViewById<View>(R.id.btnPodcastProgress).performClick()
        settle(3)
        assertEquals(listOf("a2"), audio.playlistQueue.map { it.audioId })
        // The header's schedule link starts ScheduleActivity.
        main.findViewById<View>(R.id.fragment_home_main_header_schedule).performClick()
        assertEquals(ScheduleActivity::class.java.name, settle(2)?.component?.className)
        // A pull sets the spinner; its end animation, which the host does not run, calls the layout's listener.
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.homeSwipeRefreshLayout).apply { isRefreshing = true }
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Up to twenty settle rounds for the refresh to end.
        repeat(20) { if (swipe.isRefreshing) settle(1) }
        assertFalse(swipe.isRefreshing)
        // The "see all" link on the Pod Uno carousel row switches to the On-demand tab.
        row("Pod Uno").findViewById<View>(R.id.homeCarouselSeeAll).performClick()
        settle(5)
        // The On-demand screen shows the renamed podcast, so it lists the same programs.
        assertTrue(main.currentTopFragment is OnDemandFragment && screenTexts(main).contains("Pod Uno"))
    }

    @Test
    fun headerFallsBackToTheHttpLiveEndpointWhenTheDocumentCannotBeRead() {
        // "null" as the document's body leaves nothing readable, so the header title has to come
        // from the HTTP endpoint.
        System.setProperty(DOCUMENT, "null")
        System.setProperty(HTTP_LIVE, File("stubs/server/data/1.json").readText().replace("La Mañana", "Por HTTP"))
        assertEquals("Por HTTP", header(main()))
    }

    /** Each tab shows and records its page with Launch (Adobe trackState); settings open from the "more" popup. */
    @Test
    fun eachBottomNavigationItemShowsItsTab() {
        val main = main()
        // A start with autoplay skips its next page (the launch lifecycle's rule): the tabs' pages are followed from here.
        GlobalContext.get().get<OndaCeroLaunchMgr>().skipNextTrack = false
        // Each triple pairs a bottom-bar item with the fragment it must show and the page that
        // trackState records as "radiounoApp:Android:<page>".
        for ((item, tab, page) in listOf(Triple(R.id.navigationNews, NewsFragment::class.java, "noticias"),
            Triple(R.id.navigationOnDemand, OnDemandFragment::class.java, "programas"), Triple(R.id.navigationRadio, RadioFragment::class.java, "mi-radio"),
            Triple(R.id.navigationHome, HomeFragment::class.java, "home"))) {
            // Cleared for each item, so tracked() only sees calls made after this tap.
            RecordedCalls.clear()
            main.findViewById<View>(item).performClick()
            // Matches on both the call name and its exact page argument; any other trackState call
            // does not count.
            fun tracked() = RecordedCalls.all().any { it.name == "MobileCore.trackState" && it.argument == "radiounoApp:Android:$page" }
            // Up to ten settle rounds until the call appears.
            repeat(10) { if (!tracked()) settle(1) }
            assertTrue(tab.isInstance(main.currentTopFragment) && main.currentTopFragment!!.isVisible)
            // The page is the assertion message, so a failure names the tab whose tracking is
            // missing.
            assertTrue(page, tracked())
            // The bar takes taps again once its 500 ms guard has passed.
            settle(1)
            // The bar is disabled during the guard; settle(1) lets the guard pass.
            assertTrue(main.findViewById<View>(R.id.bottomNavigationViewMainMenu).isEnabled)
        }
        // The settings item shows a popup instead of switching tabs.
        main.findViewById<View>(R.id.navigationSettings).performClick()
        settle(2)
        assertTrue(main.popUp!!.isShowing)
        // The popup's content view holds the settings entry, which starts SettingsActivity.
        main.popUp!!.contentView.findViewById<View>(R.id.moreSettingsTextView).performClick()
        assertEquals(SettingsActivity::class.java.name, settle(2)?.component?.className)
        // An OpenSchedule event for Radio Central posted on NavigationEventBus makes the activity
        // start ScheduleActivity.
        NavigationEventBus.navigationEvents.value = NavigationEventBus.NavigationEvent.OpenSchedule(StationVO("1", "Radio Central", "89.6 FM"))
        assertEquals(ScheduleActivity::class.java.name, settle(2)?.component?.className)
        // The bus is a shared object that keeps its last value. Resetting it to Unknown keeps this
        // schedule event from reaching screens that later tests create.
        NavigationEventBus.navigationEvents.value = NavigationEventBus.NavigationEvent.Unknown
    }

    /** The audio deeplink's intent (DeeplinkNavigationAction AUDIO) loads the audio list at its url and plays it. */
    @Test
    fun deepLinkedAudioListIsLoadedAndPlayed() {
        configured()
        val url = "https://content.radio-station.example/cmsradios/v1/audios/tab?programId=p2"
        // newIntent takes the audio list's url (programId p2) and "NORMAL". That list holds one
        // audio, a3.
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(ApplicationProvider.getApplicationContext(), url, "NORMAL")).setup()
        settle(10)
        val audio = GlobalContext.get().get<AudioServiceManager>()
        assertEquals(listOf("a3"), audio.playlistQueue.map { it.audioId })
        // The deeplink is the only recorded source, and a3 is both queued and current.
        assertEquals(listOf(SelectedAudioSourceEnum.DEEPLINK), audio.selectedAudioSources)
        assertEquals("a3", audio.currentAudioId)
    }

    /** Home's tooltips show on the main screen, leave with it and come back with it; once closed (stored as shown), the rating prompt shows when the property allows it. */
    @Test
    fun homeTooltipsShowUntilClosedThenTheRatingPromptShows() {
        // Every time, favourite and launch threshold is zero; only the live and audio play counts
        // need one each.
        System.setProperty(RATING, """{"minimumTimeSinceInit": 0, "minimumTimeSinceLastRequest": 0, "minimumFavoritesStored": 0,
            "minimumTimesLaunched": 0, "minimumLivesPlayed": 1, "minimumAudiosPlayed": 1}""")
        val koin = GlobalContext.get()
        // The splash creates the user that tooltip and rating rows belong to.
        koin.get<FindLoggedUserOrCreateUseCase>().findOrCreateLoggedUser().subscribeOn(Schedulers.io()).blockingGet()
        // Stores one HEADER_LIVE_PLAY event stamped now, toward the play thresholds.
        // subscribeOn(io) runs the write on an io thread and blockingAwait waits for it.
        koin.get<SaveRatingEventUseCase>().execute(RatingEventBO(RatingEventsEnum.HEADER_LIVE_PLAY.name, System.currentTimeMillis(), "live", null))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val main = main()
        // Reads from storage whether Home's tooltips are marked as shown.
        fun homeShown() = koin.get<GetScreenTooltipUseCase>().getTooltips(TooltipScreenEnum.HOME_TOOLTIPS.id).subscribeOn(Schedulers.io()).blockingGet().hasBeenShown
        // "Información del programa" is the text of Home's first tooltip.
        assertTrue(screenTexts(main).contains("Información del programa"))
        main.findViewById<View>(R.id.navigationOnDemand).performClick()
        settle(2)
        // On the On-demand tab the tooltip is gone from the screen.
        assertFalse(screenTexts(main).contains("Información del programa"))
        main.findViewById<View>(R.id.navigationHome).performClick()
        settle(2)
        // Back on Home, the same tooltip shows again because it has not been closed.
        assertTrue(screenTexts(main).contains("Información del programa"))
        main.window.decorView.findViewById<View>(R.id.tooltipClose).performClick()
        // The shown flag is stored in the background, so the test polls for it, up to five settle
        // rounds.
        repeat(5) { if (!homeShown()) settle(1) }
        assertTrue(homeShown())
        main.invalidateOptionsMenu()
        // Polls up to five rounds for a RatingChooserDialog among the activity's fragments.
        repeat(5) { if (main.supportFragmentManager.fragments.none { it is RatingChooserDialog }) settle(1) }
        assertTrue(main.supportFragmentManager.fragments.any { it is RatingChooserDialog })
    }

    /** A station chosen from the toolbar's station name (the selector stores it and answers OK) becomes the shown station. */
    @Test
    fun aStationChosenFromTheToolbarBecomesTheShownStation() {
        val main = main()
        // The toolbar's station name starts StationSelectorActivity, and settle returns that
        // intent.
        main.stationNameTextView!!.performClick()
        val selector = settle(3)!!
        assertEquals(StationSelectorActivity::class.java.name, selector.component?.className)
        // The selector's own save is done here directly, because no selector activity runs in this
        // test.
        GlobalContext.get().get<SaveSelectedStationUseCase>().saveSelectedStation(StationBO("2", "Radio Norte", "91.2 FM", username = "NO_USER_LOGIN_USERNAME")).blockingAwait()
        // The OK result carries an empty intent, so the name shown afterwards must come from the
        // stored station, not from the result.
        shadowOf(main).receiveResult(selector, Activity.RESULT_OK, Intent())
        // Polls up to ten rounds for the toolbar to show the new name.
        repeat(10) { if (main.stationNameTextView?.text != "Radio Norte") settle(1) }
        assertEquals("Radio Norte", main.stationNameTextView?.text?.toString())
    }

    /** A tab that fails to be added (its transaction after the state is saved) leaves the shown tab current, so the next tap shows it. */
    @Test
    fun aTabThatFailsToBeAddedLeavesTheNavigationWorking() {
        val controller = mainController()
        val main = controller.get()
        // Cleared so the later Radio tap is not ignored as the item the bar opened last.
        lastItemClickedId = null
        // After stop the activity's state is saved, so the transaction showFragment starts for the
        // radio tab cannot be committed.
        controller.pause().stop()
        main.showFragment(main.radioFragment.value, null)
        // Once the activity is back in the foreground, a normal tap on Radio must still show that
        // tab.
        controller.start().resume()
        main.findViewById<View>(R.id.navigationRadio).performClick()
        settle(3)
        assertTrue(main.currentTopFragment is RadioFragment && main.currentTopFragment!!.isVisible)
    }

    /** With Home's tooltips closed, Mi radio shows its own over its tabs; they leave with it and come back with it until closed (stored as shown). */
    @Test
    fun radioTooltipsShowOnMiRadioUntilClosed() {
        val koin = GlobalContext.get()
        // Creates the user that the tooltip rows belong to, blocking on an io thread.
        koin.get<FindLoggedUserOrCreateUseCase>().findOrCreateLoggedUser().subscribeOn(Schedulers.io()).blockingGet()
        val main = main()
        fun radioShown() = koin.get<GetScreenTooltipUseCase>().getTooltips(TooltipScreenEnum.RADIO_TOOLTIPS.id).subscribeOn(Schedulers.io()).blockingGet().hasBeenShown
        // Taps a bottom-bar item and waits three settle rounds.
        fun tab(item: Int) = main.findViewById<View>(item).performClick().also { settle(3) }
        // The bottom bar ignores a tap on the item it last opened, kept process-wide.
        lastItemClickedId = null
        // Closes Home's tooltip first, so Mi radio can show its own.
        main.window.decorView.findViewById<View>(R.id.tooltipClose).performClick().also { settle(2) }
        tab(R.id.navigationRadio)
        // "1/2" and "Siguiente" mark the first of Mi radio's two tooltip steps.
        assertTrue(screenTexts(main).containsAll(listOf("Mis programas", "Mi lista", "Aquí encontrarás tu lista de audios", "1/2", "Siguiente")))
        // btnNext moves to the second step, which shows "2/2".
        main.window.decorView.findViewById<View>(R.id.btnNext).performClick()
        settle(1)
        assertTrue(screenTexts(main).containsAll(listOf("Descarga audios para escucharlos sin conexión", "2/2")))
        tab(R.id.navigationNews)
        // Leaving for News takes the tooltip away.
        assertFalse(screenTexts(main).contains("Descarga audios para escucharlos sin conexión"))
        tab(R.id.navigationRadio)
        // Coming back shows the second step again, not the first.
        assertTrue(screenTexts(main).contains("Descarga audios para escucharlos sin conexión"))
        // A second close asks to close them all; No closes this one.
        main.window.decorView.findViewById<View>(R.id.tooltipClose).performClick().also { settle(1) }
        (main.supportFragmentManager.findFragmentByTag("CloseAllTooltipsDialog") as DialogFragment).requireDialog().findViewById<View>(R.id.dialogTooltipsNo).performClick()
        // The flag is written in the background, so the test polls for it, up to five rounds.
        repeat(5) { if (!radioShown()) settle(1) }
        assertTrue(radioShown())
        tab(R.id.navigationHome)
        tab(R.id.navigationRadio)
        // Once the tooltips are stored as shown, Mi radio shows no tooltip at all; findViewById
        // returns null for tooltipRoot.
        assertNull(main.window.decorView.findViewById<View>(R.id.tooltipRoot))
    }
}
