/*
 * Supplies the search view pager with one fragment per tab entry, choosing the fragment kind from
 * the entry's entity type.
 */
package com.dorroria.ondaceroradio.ui.search.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.search.searchtab.searchall.SearchAllFragment
import com.dorroria.ondaceroradio.ui.search.searchtab.searchsingle.SearchSingleFragment
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.PropertySearchVO

class SearchViewPagerAdapter(activity: OndaCeroBaseActivity) : FragmentStateAdapter(activity) {
    /**
     * Must be assigned before the pager asks for the item count; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabItems: List<PropertySearchVO>
    override fun getItemCount(): Int = tabItems.size


    override fun createFragment(position: Int): Fragment {
        // The ALL tab gets SearchAllFragment with only its URL; every other type gets
        // SearchSingleFragment with the type's argValue and URL. Each call builds a new fragment,
        // since FragmentStateAdapter asks for one whenever a page is created.
        return when (tabItems[position].entityType) {
            PropertySearchEntityTypeEnum.ALL -> {
                val searchUrl = tabItems[position].url
                SearchAllFragment().apply {
                    arguments = Bundle().apply {
                        putString("ARG_SEARCH_URL", searchUrl)
                    }
                }
            }
            else -> {
                val searchType = tabItems[position].entityType
                val searchUrl = tabItems[position].url
                SearchSingleFragment().apply {
                    arguments = Bundle().apply {
                        putString("ARG_SEARCH_TYPE", searchType.argValue())
                        putString("ARG_SEARCH_URL", searchUrl)
                    }
                }
            }
        }
    }
}
