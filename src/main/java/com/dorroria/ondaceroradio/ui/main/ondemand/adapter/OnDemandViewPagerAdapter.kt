/*
 * Supplies a ViewPager2 with one page fragment per PropertyVO in items, picking the fragment class
 * from the item's type string.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.OnDemandProgramsFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationFragment
import com.dorroria.shared.entity.OnDemandTabTypeEnum
import com.dorroria.shared.entity.PropertyVO

@SuppressLint
class OnDemandViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must be assigned before the pager asks for its count or a page, or reading it throws
     * UninitializedPropertyAccessException; assigning it does not notify the pager.
     */
    lateinit var items: List<PropertyVO>

    /***
     * creating the appropriate fragment based on type
     *
     * @param position The position of the fragment to create
     */
    override fun createFragment(position: Int): Fragment {
        // Matching is exact: "TYPE_PROGRAMS" and "TYPE_PODCAST" build a programs fragment with the
        // matching enum, and any other value goes to the station fragment.
        return when (items[position].type) {
            "TYPE_PROGRAMS" -> {
                OnDemandProgramsFragment
                    .newInstance(
                        audioType = OnDemandTabTypeEnum.TYPE_PROGRAMS,
                        propertyVO = items[position]
                    )
            }
            "TYPE_PODCAST" -> {
                OnDemandProgramsFragment
                    .newInstance(
                        audioType = OnDemandTabTypeEnum.TYPE_PODCAST,
                        propertyVO = items[position]
                    )
            }
            else -> {
                OnDemandStationFragment()
                    .apply {
                        arguments = Bundle().apply {
                            // The property travels in the arguments Bundle under "ARG_PROPERTY",
                            // which the framework restores when the fragment is recreated.
                            putParcelable("ARG_PROPERTY", items[position])
                        }
                    }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
