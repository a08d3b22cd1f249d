/*
 * Supplies the radio screen's pager with one fragment per entry in categories: a MY_PROGRAMS entry
 * gets a FavoritesFragment and every other category gets a PlaylistFragment.
 */
package com.dorroria.ondaceroradio.ui.main.radio.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment.Companion.RadioCategoriesViewPagerEnum
import com.dorroria.ondaceroradio.ui.main.radio.favorites.FavoritesFragment
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistFragment

class RadioViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * This must be assigned before the pager asks for the item count or a page, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var categories: List<RadioCategoriesViewPagerEnum>

    override fun createFragment(position: Int): Fragment =
        when (categories[position]) {
            RadioCategoriesViewPagerEnum.MY_PROGRAMS -> FavoritesFragment()
            else -> PlaylistFragment()
        }

    override fun getItemCount(): Int = categories.size
}
