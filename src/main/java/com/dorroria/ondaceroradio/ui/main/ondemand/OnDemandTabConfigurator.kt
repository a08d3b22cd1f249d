/*
 * Titles the tabs a TabLayoutMediator creates, reading the list element at each tab's position as
 * a PropertyVO name (index 0), a ScheduleVO dayOfWeek (1) or a PropertySearchVO name (any other
 * index), then applying setTabConnectionCheck.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand

import com.dorroria.ondaceroradio.extension.setTabConnectionCheck
import com.dorroria.shared.entity.PropertySearchVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.ScheduleVO
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class OnDemandTabConfigurator(

    private val list: List<*>?,
    private val index: Int
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (index) {
            0 -> {
                // A null list, a position past its end or an element of another type throws here.
                tab.text = (list!![position] as PropertyVO).name
                tab.setTabConnectionCheck()
            }
            1 -> {
                tab.text = (list!![position] as ScheduleVO).dayOfWeek
                tab.setTabConnectionCheck()
            }
            else -> {
                tab.text = (list!![position] as PropertySearchVO).name
                tab.setTabConnectionCheck()
            }
        }
    }
}
