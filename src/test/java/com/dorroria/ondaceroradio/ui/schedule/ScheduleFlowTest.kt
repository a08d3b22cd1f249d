/*
 * Tests the schedule screen as ScheduleActivity.start launches it for a station. open() calls
 * start from a bare host activity, takes the intent it issued from that host's shadow and builds
 * the real ScheduleActivity from it, then reads the launch manager out of Koin. The three tests
 * cover how the days become tabs and where a 04:00 UTC broadcast lands, the placeholder shown when
 * the schedule body cannot be parsed, and navigation from a broadcast row and from the search
 * action. Koin is stopped after each test so no context carries over.
 */
package com.dorroria.ondaceroradio.ui.schedule

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.ondaceroradio.AppLauncher.Companion.online
import com.dorroria.ondaceroradio.AppLauncher.Companion.settle
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.schedule.adapter.ScheduleViewPagerAdapter
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayAdapter
import com.dorroria.ondaceroradio.ui.search.SearchActivity
import com.dorroria.shared.entity.BroadcastVO
import com.dorroria.shared.entity.StationVO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import stubserver.ContentServer
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** The schedule as ScheduleActivity.start opens it for a station, with the stand-in server's programmation. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h640dp")
class ScheduleFlowTest {
    companion object {
        /**
         * Runs once per class, before any test, so ContentServer is serving before the first
         * activity asks it for data.
         */
        @BeforeClass @JvmStatic fun server() = ContentServer.ensureStarted()
        /**
         * System property key for the schedule.json body. The failure test sets it to broken JSON
         * and clears it in a finally block, so later tests in the same JVM get the normal schedule
         * again.
         */
        const val SCHEDULE = "stubserver.data:cmsradios/v1/schedule.json"
    }

    /**
     * Stops Koin after every test, so the next test's application starts with no Koin context left
     * over from this one.
     */
    @After fun reset() { stopKoin() }

    private fun open(): ScheduleActivity {
        online()
        // A plain Activity serves only as the Context that start() needs; the activity it launches
        // is not started but captured.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ScheduleActivity.start(host, StationVO("1", "Radio Central", "89.6 FM"))
        // nextStartedActivity returns the intent start() issued. Declaring it as a non-null Intent
        // makes the test fail right here if start() launched nothing.
        val intent: Intent = shadowOf(host).nextStartedActivity
        // The app's start skips its first page (the launch lifecycle's rule): the schedule's page is followed from here.
        return Robolectric.buildActivity(ScheduleActivity::class.java, intent).setup().get()
            .also { GlobalContext.get().get<OndaCeroLaunchMgr>().skipNextTrack = false; settle(5) }
    }

    @Test
    fun daysBecomeTabsAndA0400UtcBroadcastIsListedUnderThePreviousDay() {
        val activity = open()

        val adapter = activity.binding.pager.adapter as ScheduleViewPagerAdapter
        // schedule.json has four days, in date order; the first day's early broadcasts have no earlier day.
        assertEquals(4, adapter.schedules.size)
        // comparableDate is day-first text, and such strings do not sort chronologically across
        // months, so each one is parsed to a LocalDate before the order is compared.
        val days = adapter.schedules.map { LocalDate.parse(it.comparableDate, DateTimeFormatter.ofPattern("dd/MM/yyyy")) }
        // The list must equal its own sorted copy, which proves ascending order; repeated days
        // would still pass this check.
        assertEquals(days.sorted(), days)
        // Only the day before today is past (its tab dimmed), and the loaded schedule is tracked as its page.
        assertEquals(listOf(true, false, false, false), adapter.schedules.map { it.isPastDay })
        // The safe call means a missing pageMetrics fails as null against "Parrilla" instead of
        // throwing.
        assertEquals("Parrilla", GlobalContext.get().get<OndaCeroLaunchMgr>().pageMetrics?.pageTitle)
        // The day list fills the screen under the toolbar; the player sheet lies over it.
        assertTrue(activity.binding.pager.height > 0)
        assertEquals(4, activity.binding.tabLayoutFragmentSchedule.tabCount)
        // Today is taken in UTC and not in the device zone, so it lines up with the UTC timestamps
        // in the broadcasts.
        val today = LocalDate.now(ZoneOffset.UTC)
        // For today D this is the text "(D+1)T04:00:00". startsWith is used below, so any zone or
        // fraction suffix after it still matches.
        val tomorrow4am = today.plusDays(1).toString() + "T04:00:00"
        // single throws if today's tab is missing or appears twice.
        val todayTab = adapter.schedules.single { it.comparableDate == today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) }
        assertTrue(todayTab.broadcasts.any { it.startDate.startsWith(tomorrow4am) })
        // Tabs are compared by identity (!==), so only today's tab is excluded and the next day's
        // 04:00 broadcast must appear under no other day.
        assertTrue(adapter.schedules.filter { it !== todayTab }.none { day -> day.broadcasts.any { it.startDate.startsWith(tomorrow4am) } })
    }

    @Test
    fun aScheduleThatFailsToLoadShowsThePlaceholder() {
        System.setProperty(SCHEDULE, "{ not a schedule")
        // The finally block clears the override even when an assertion fails, so the broken body
        // cannot leak into other tests.
        try {
            val activity = open()
            // On a failed load the day container is hidden and the placeholder is shown in its
            // place.
            assertFalse(activity.binding.scheduleContainer.isVisible)
            assertTrue(activity.binding.placeholder.isVisible)
        } finally {
            System.clearProperty(SCHEDULE)
        }
    }

    @Test
    fun aProgrammeOpensItsDetailAndTheSearchItemOpensTheSearch() {
        val activity = open()
        // Each pager page has its own recyclerView, and several pages can be attached at once.
        // isShown picks the visible day, and first throws if none is visible.
        val list = activity.supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerView) }.first { it.isShown }
        // The cast requires the first item to be a broadcast. A header row at position 0 would
        // fail here.
        val broadcast = (list.adapter as ScheduleDayAdapter).items[0] as BroadcastVO
        // Child 0 is the first laid-out row, which matches items[0] only while the list is still
        // at the top.
        list.getChildAt(0).performClick()
        // The intent that settle returns is taken as the activity that was started; !! fails if
        // the click opened nothing.
        val detail = settle(2)!!
        assertEquals(ProgramDetailActivity::class.java.name, detail.component?.className)
        // The detail URL extra must be the related program's "self" link; single throws if there
        // is no self link or more than one.
        assertEquals(broadcast.relatedProgram!!.links.single { it.rel == "self" }.href, detail.getStringExtra("ARG_PROGRAM_DETAIL_URL"))
        // The search action is clicked through its view, and the resulting start is read from the
        // activity's shadow.
        activity.findViewById<View>(R.id.action_search).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
