/*
 * Reacts to values emitted to ScheduleActivity, with caseIndex deciding how the untyped value is
 * read and which part of the screen it drives. One case keeps back handling and page-view tracking
 * in step with the audio player sheet, one shows the rating dialog, one fills the day tabs and
 * pager from a schedule list, and the last forwards live program data to the presenter and the
 * audio service. Every branch reads and writes the activity's fields directly, so it must run on
 * the main thread once the binding and presenters exist.
 */
package com.dorroria.ondaceroradio.ui.schedule

import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.view.isVisible

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.extension.HideLoadingScreenListener
import com.dorroria.ondaceroradio.ui.dialogs.rating.RatingChooserDialog
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandTabConfigurator
import com.dorroria.ondaceroradio.ui.schedule.adapter.ScheduleViewPagerAdapter
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.ScheduleVO
import com.dorroria.shared.utils.Event
import com.dorroria.shared.utils.TimeUtils
import com.google.android.material.tabs.TabLayoutMediator

import java.text.SimpleDateFormat
import java.util.Date

class ScheduleActivityObserver(
    private val activity: ScheduleActivity,
    private val caseIndex: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (caseIndex) {
            0 -> {
                // audio player sheet state change
                val beingClosed = p0 as Event<Boolean>

                // Back handling stays enabled whenever there is no sheet or the event carries
                // true.
                activity.onBackPressed.isEnabled = activity.audioPlayerSheet == null ||
                    beingClosed.content || activity.audioPlayerSheet == null

                // Comparing with false means a page view is tracked only when the content is false
                // and getContentIfNotHandled returns it; a null or true result skips tracking.
                val trackPageView = beingClosed.getContentIfNotHandled() == false
                if (trackPageView) {
                    activity.presenter.trackPageView()
                }
            }

            1 -> {
                // Show rating chooser
                val showRatingChooser = p0 as Boolean

                if (showRatingChooser) {
                    // Any exception from creating or showing the dialog is logged and dropped, so
                    // a failure here does not propagate out of the observer.
                    try {
                        val ratingDialog = RatingChooserDialog()
                        ratingDialog.show(activity.supportFragmentManager, "RatingChooserDialog")
                    } catch (e: Exception) {
                        activity.logWithContext(e)
                    }
                }
            }

            2 -> {
                // Load schedule days
                val schedulesToShow = (p0 as List<ScheduleVO>)

                with(activity.window) {
                    // A new HideLoadingScreenListener is registered each time a list arrives,
                    // whether or not the list is empty.
                    peekDecorView().rootView.viewTreeObserver.addOnGlobalLayoutListener(HideLoadingScreenListener(activity))
                }

                val binding = activity.binding

                if (schedulesToShow.isNotEmpty()) {

                    val schedule = binding.scheduleContainer
                    val tabs = binding.tabLayoutFragmentSchedule
                    val viewPager = binding.viewPagerFragmentSchedule

                    // Show schedules
                    schedule.isVisible = true
                    // Hide placeholder
                    binding.placeholder.isVisible = false

                    (viewPager.adapter as ScheduleViewPagerAdapter).let {
                        it.schedules = schedulesToShow
                        it.notifyDataSetChanged()
                    }
                    // The previous mediator is detached before a new one is attached so that only
                    // one links the tabs to the pager; attach rebuilds the tabs, which is why the
                    // custom headers below are set after it.
                    activity.tabMediator?.detach()
                    activity.tabMediator = TabLayoutMediator(
                        tabs,
                        viewPager,
                        OnDemandTabConfigurator(
                            schedulesToShow,
                            1,
                        ),
                    ).also { it.attach() }
                    schedulesToShow.forEachIndexed { index, schedule ->
                        val context = activity
                        val itemView = LayoutInflater.from(context).inflate(R.layout.schedule_day_tab_header, null)
                        val tvDayOfWeek = itemView.findViewById<TextView>(R.id.txt_day_of_the_week)
                        val tvDate = itemView.findViewById<TextView>(R.id.txt_day_of_the_month)

                        tvDayOfWeek.text = schedule.dayOfWeek
                        tvDate.text = schedule.day

                        // getTabAt returns null when there is no tab at that position, and that
                        // header is then skipped.
                        tabs.getTabAt(index)?.customView = itemView
                    }
                    tabs.addOnTabSelectedListener(ScheduleTabSelectedListener(binding))
                    // Today is formatted and parsed back with the same dd/MM/yyyy pattern so that
                    // both sides carry no time of day and equality compares dates only. With three
                    // days where the second is today, this gives index 1; if no day matches,
                    // indexOfFirst gives -1 and the first tab is used.
                    val defaultIndexToSelect = (viewPager.adapter as ScheduleViewPagerAdapter).schedules.indexOfFirst { schedule ->
                        val currentDay = TimeUtils.parseDate(schedule.comparableDate, "dd/MM/yyyy")
                        val today = TimeUtils.parseDate(SimpleDateFormat("dd/MM/yyyy", TimeUtils.spainLocale).format(Date()), "dd/MM/yyyy")

                        currentDay != null && today != null && currentDay == today
                    }.takeIf { it != -1 } ?: 0 // if today is not found, select the first one
                    val pageAdapter = viewPager.adapter
                    (if (pageAdapter is ScheduleViewPagerAdapter) pageAdapter else null)?.run {
                        updateTabTextColors(tabs.getTabAt(defaultIndexToSelect))
                    }
                    viewPager.currentItem = defaultIndexToSelect
                } else {
                    binding.apply {
                        // Hide schedules
                        scheduleContainer.isVisible = false
                        // Show placeholder
                        placeholder.isVisible = true
                    }
                }
            }

            else -> {
                // Load current program on station
                val liveInfo = p0 as LiveVO

                activity.signalPresenter.setCurrentLive(liveInfo)

                // isLive.value may be null, so the comparison with true treats an unknown state as
                // not live; an empty current list also leaves the audio service untouched.
                if (activity.audioServiceManager.isLive.value == true) {
                    liveInfo.current.getOrNull(0)?.let { stationLive -> activity.audioServiceManager.updateLiveItem(stationLive, androidx.lifecycle.c(activity, 18)) }
                }
            }
        }
    }
}
