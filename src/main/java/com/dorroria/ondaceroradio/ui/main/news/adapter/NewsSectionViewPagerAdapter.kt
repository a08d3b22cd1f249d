/*
 * Supplies a ViewPager2 with one NewsSectionFragment per menu item, passing each item as a
 * Parcelable argument under ARG_KEY_MENU_ITEM, which the fragment reads back when it builds its
 * view.
 */
package com.dorroria.ondaceroradio.ui.main.news.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionFragment
import com.dorroria.ondaceroradio.ui.main.news.newssection.NewsSectionFragment.Companion.ARG_KEY_MENU_ITEM
import com.dorroria.shared.entity.NewsMenuItemVO
import com.dorroria.shared.entity.NewsMenuTypeEnum

class NewsSectionViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Must be assigned before the pager asks for its item count; otherwise the lateinit access
     * throws.
     */
    lateinit var menuItems: List<NewsMenuItemVO>

    override fun getItemCount(): Int = menuItems.size

    override fun createFragment(position: Int): Fragment {
        // Both menu types build the same fragment.
        return when (menuItems[position].type) {
            NewsMenuTypeEnum.TYPE_NEWS_LIST, NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST -> NewsSectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_KEY_MENU_ITEM, menuItems[position])
                }
            }
        }
    }
}
