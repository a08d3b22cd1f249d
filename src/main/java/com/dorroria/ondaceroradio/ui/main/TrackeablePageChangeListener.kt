/*
 * Calls trackPage on every ViewPager2 page selection; subclasses cannot override onPageSelected.
 */
package com.dorroria.ondaceroradio.ui.main

import androidx.viewpager2.widget.ViewPager2

abstract class TrackeablePageChangeListener : ViewPager2.OnPageChangeCallback() {
    abstract fun trackPage()

    final override fun onPageSelected(position: Int) {
        trackPage()
    }
}
