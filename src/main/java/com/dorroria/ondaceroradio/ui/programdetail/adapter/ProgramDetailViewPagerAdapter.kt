/*
 * Builds one ViewPager2 page per tab of the program, choosing each page's fragment by the tab's
 * type and passing it the program, that tab's link and, when set, the ad content link as
 * arguments. The program and ad link are set on the adapter, and createFragment, getItemCount and
 * getTabForPosition all read the tab list by position.
 */
package com.dorroria.ondaceroradio.ui.programdetail.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.programdetail.ProgramContentTab
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsFragment
import com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios.ProgramNotedAudiosFragment
import com.dorroria.ondaceroradio.ui.programdetail.programsections.ProgramSectionsFragment
import com.dorroria.shared.entity.ProgramTabEnumVO
import com.dorroria.shared.entity.ProgramVO

class ProgramDetailViewPagerAdapter(fa: OndaCeroBaseActivity) : FragmentStateAdapter(fa) {
    /**
     * Source of the page count and of each page's tab; while null the pager has zero pages.
     */
    var program: ProgramVO? = null
    /**
     * Read only when createFragment runs, so a page built before this is set gets no ad link key.
     */
    var adContentUrl: String? = null

    override fun createFragment(position: Int): Fragment {
        // Null when there is no program, no tabs or the position is past the last tab, which sends
        // that page to the else branch.
        val programTabEnumVO = program?.tabs?.getOrNull(position)?.type

        return when (programTabEnumVO) {
            ProgramTabEnumVO.AUDIO_CUT -> {
                val adContentUrl = adContentUrl
                ProgramNotedAudiosFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("ARG_PROGRAM", this@ProgramDetailViewPagerAdapter.program)
                        putString("ARG_PROGRAM_DETAIL_URL", this@ProgramDetailViewPagerAdapter.program?.tabs?.getOrNull(position)?.href)
                        // The audio cuts page takes the ad link under "ARG_CONTENT_URL", not
                        // "ARG_AD_CONTENT_URL" as the other pages do; the key is left out when the
                        // link is null.
                        adContentUrl?.let { putString("ARG_CONTENT_URL", it) }
                    }
                }
            }
            ProgramTabEnumVO.COMPLETE_PROGRAM -> {
                val adContentUrl = adContentUrl
                FullProgramsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("ARG_PROGRAM", this@ProgramDetailViewPagerAdapter.program)
                        putString("ARG_PROGRAM_TAB_URL", this@ProgramDetailViewPagerAdapter.program?.tabs?.getOrNull(position)?.href)
                        adContentUrl?.let { putString("ARG_AD_CONTENT_URL", it) }
                    }
                }
            }
            else -> {
                val adContentUrl = adContentUrl
                ProgramSectionsFragment().apply {
                    arguments = Bundle().apply {
                        putString("ARG_PROGRAM_DETAIL_URL", program?.tabs?.getOrNull(position)?.href)
                        putParcelable("ARG_PROGRAM", program)
                        adContentUrl?.let { putString("ARG_AD_CONTENT_URL", it) }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, a program with three tabs gives three pages at positions 0 to 2.
        return program?.tabs?.size ?: 0
    }

    /**
     * The page kind for a position, from the type of the tab there: full programs, audio cuts and
     * sections, as createFragment picks their fragments. No program, no tab or another type: null.
     */
    fun getTabForPosition(position: Int): ProgramContentTab? =
        when (program?.tabs?.getOrNull(position)?.type) {
            ProgramTabEnumVO.COMPLETE_PROGRAM -> ProgramContentTab.PROGRAM_TAB
            ProgramTabEnumVO.AUDIO_CUT -> ProgramContentTab.CONTENTS_TAB
            ProgramTabEnumVO.SECTION -> ProgramContentTab.SHOW_TAB
            else -> null
        }
}
