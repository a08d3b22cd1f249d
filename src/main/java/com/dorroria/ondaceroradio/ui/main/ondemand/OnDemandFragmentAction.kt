/*
 * Routes values for the on-demand screen by a fixed index: 0 and 1 pass a station to the
 * presenter's selectStation, 2 wires a loaded tab list into the tab layout and view pager, and any
 * other index renames the local tab. One instance serves one index.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand

import androidx.lifecycle.b_2
import com.dorroria.ondaceroradio.extension.hideProgress
import com.dorroria.ondaceroradio.ui.main.ondemand.adapter.OnDemandViewPagerAdapter
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO
import com.google.android.material.tabs.TabLayoutMediator
import app.tasks.DispatchRunnable

class OnDemandFragmentAction(
    private val fragment: OnDemandFragment,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // A null value fails at the !! below with a NullPointerException instead of being
                // skipped.
                val station = value as StationVO?
                fragment.presenter.selectStation(station!!)
            }
            1 -> {
                val station = value as StationVO?
                fragment.presenter.selectStation(station!!)
            }
            2 -> {
                val tabs = value as List<PropertyVO>?
                val binding = fragment.binding
                if (binding != null) {
                    val viewPager = binding.viewPager
                    // Strategy index 0 titles each tab with the name of the PropertyVO at its
                    // position in tabs.
                    TabLayoutMediator(
                        binding.tabLayout,
                        viewPager,
                        OnDemandTabConfigurator(
                            list = tabs,
                            index = 0
                        )
                    ).attach()
                    fragment.hideProgress()
                    val adapter = viewPager.adapter as OnDemandViewPagerAdapter
                    adapter.items = tabs!!
                    viewPager.post(DispatchRunnable(12, adapter, fragment))
                    viewPager.postDelayed(b_2(fragment, 4), 500)
                }
            }
            else -> {
                // The local tab is only renamed once the tabs have been loaded
                if ((fragment.presenter.tabsLiveData.value as List<*>?) != null) {
                    // The TYPE_LOCAL ordinal is used as the tab position; a missing binding,
                    // layout or tab makes the rename a no-op.
                    val tab = fragment.binding?.tabLayout?.getTabAt(OnDemandTabTypeEnum.TYPE_LOCAL.ordinal)
                    tab?.text = (value as PropertyVO).name
                }
            }
        }
    }
}
