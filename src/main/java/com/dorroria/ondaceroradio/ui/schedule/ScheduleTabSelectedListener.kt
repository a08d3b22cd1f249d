package com.dorroria.ondaceroradio.ui.schedule

import com.dorroria.ondaceroradio.databinding.ActivityScheduleBinding
import com.dorroria.ondaceroradio.ui.schedule.adapter.ScheduleViewPagerAdapter
import com.google.android.material.tabs.TabLayout

/**
 * Holds the activity's binding, so it must not outlive the activity's views.
 */
class ScheduleTabSelectedListener(
    private val binding: ActivityScheduleBinding
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Does nothing until the pager has a ScheduleViewPagerAdapter.
        val adapter = binding.pager.adapter as? ScheduleViewPagerAdapter
        adapter?.updateTabTextColors(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // No need to do anything when a tab is unselected
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // No need to do anything when a tab is reselected
    }
}
