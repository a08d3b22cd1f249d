package com.dorroria.ondaceroradio.ui.main.ondemand.programs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewTreeObserver
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter.CarouselAdapter
import com.dorroria.shared.extension.isTablet

/**
 * One-shot listener that scrolls the carousel to its starting position after the first layout that
 * produces children.
 */
class CarouselInitialPositionPreDrawListener(
    private val recyclerView: RecyclerView
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // With no children yet, the frame is drawn as usual and the listener stays registered
        // for the next pass.
        if (recyclerView.childCount > 0) {
            recyclerView.viewTreeObserver.removeOnPreDrawListener(this)
            (recyclerView.adapter as? CarouselAdapter)?.let { adapter ->
                (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                    /*
                     * Start from the middle of the virtually infinite list (Int.MAX_VALUE / 2),
                     * aligned to the first item, so the carousel can be scrolled both ways and
                     * the items are shown in the right order.
                     */
                    val launchTo = if (adapter.items.isNotEmpty()) {
                        // Rounds down to a multiple of the item count. Int.MAX_VALUE / 2 is
                        // 1073741823; with 5 items, 1073741823 % 5 = 3, giving 1073741820.
                        Int.MAX_VALUE / 2 - ((Int.MAX_VALUE / 2) % adapter.items.size)
                    } else {
                        // Empty carousel starts at 0.
                        0
                    }

                    // Center the item and part of other items
                    val offset = recyclerView.context.resources?.displayMetrics?.let { display ->
                        val screenWidth = display.widthPixels
                        // Phones use 80% of the width, tablets 60%. A 1080 px phone gives 864, so
                        // the offset is (1080 - 864) / 2 = 108 px.
                        val screenWidthWithoutPeak = screenWidth * (if (!recyclerView.context.isTablet()) 0.8 else 0.6)

                        (screenWidth - screenWidthWithoutPeak).div(2).toInt()
                    } ?: 0

                    layoutManager.scrollToPositionWithOffset(launchTo, offset)
                }
            }
            // Lets the current frame draw once the scroll is requested.
            return true
        }

        return true
    }
}
