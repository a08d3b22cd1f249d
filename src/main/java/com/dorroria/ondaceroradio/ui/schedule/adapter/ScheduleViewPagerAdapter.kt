/*
 * Turns a list of schedule days into a horizontally paged set of screens, with one
 * ScheduleDayFragment per day, and recolors the matching tabs. The schedules list must be assigned
 * before the pager asks for its item count or fragments. After that, createFragment and
 * getItemCount read it by position. updateTabTextColors is driven by tab selection: it reads the
 * same list to tell past days from others, so the tab order must match the list order.
 */
package com.dorroria.ondaceroradio.ui.schedule.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.ScheduleDayFragment
import com.dorroria.shared.entity.ScheduleVO
import com.google.android.material.tabs.TabLayout

@SuppressLint
class ScheduleViewPagerAdapter(activity: OndaCeroBaseActivity) : FragmentStateAdapter(activity) {

    /**
     * Must be set before the adapter is attached, because getItemCount reads it and an unset
     * lateinit throws.
     */
    lateinit var schedules: List<ScheduleVO>

    /**
     * The position indexes straight into schedules, so page N shows the Nth day.
     */
    override fun createFragment(position: Int): Fragment {
        val selectedSchedule = schedules[position]
        val fragment = ScheduleDayFragment.newInstance(selectedSchedule)
        return fragment
    }

    override fun getItemCount(): Int {
        return schedules.size
    }

    /**
     * All tabs are first reset to white, or to white_40 for past days, and only then is the
     * selected tab painted red; the loop also touches the selected tab, so reversing the order
     * would lose the red.
     */
    fun updateTabTextColors(selectedTab: TabLayout.Tab?) {

        for (i in 0..schedules.size) {
            // Tabs are found through the selected tab's parent TabLayout; a null selectedTab
            // yields no tabs here and an early return below.
            val tab = selectedTab?.parent?.getTabAt(i)
            val tabView = tab?.customView
            if (tab != null && tabView != null) {
                val currentDateDayNumber: TextView =
                    tabView.findViewById(R.id.txt_day_of_the_month)
                val currentDateDayText: TextView = tabView.findViewById(R.id.txt_day_of_the_week)
                currentDateDayNumber.setTextColor(
                    ContextCompat.getColor(
                        tabView.context,
                        if (schedules.getOrNull(tab.position)?.isPastDay == true) R.color.white_40
                        else R.color.white
                    )
                )
                currentDateDayText.setTextColor(
                    ContextCompat.getColor(
                        tabView.context,
                        if (schedules.getOrNull(tab.position)?.isPastDay == true) R.color.white_40
                        else R.color.white
                    )
                )
            }
        }

        // Only tabs with a custom view are colored; without one, the method stops after the reset
        // pass.
        val selectedTabView = selectedTab?.customView ?: return
        val currentDateDayNumber: TextView =
            selectedTabView.findViewById(R.id.txt_day_of_the_month)
        val currentDateDayText: TextView =
            selectedTabView.findViewById(R.id.txt_day_of_the_week)
        currentDateDayNumber.setTextColor(
            ContextCompat.getColor(
                selectedTabView.context,
                R.color.red
            )
        )
        currentDateDayText.setTextColor(
            ContextCompat.getColor(
                selectedTabView.context,
                R.color.red
            )
        )
    }
}
