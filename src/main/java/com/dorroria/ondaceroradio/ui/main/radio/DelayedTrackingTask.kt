package com.dorroria.ondaceroradio.ui.main.radio

import com.dorroria.ondaceroradio.ui.main.MainTrackeableFragment
import com.dorroria.ondaceroradio.ui.main.radio.adapter.RadioViewPagerAdapter
import com.dorroria.shared.extension.getFragmentAtPosition

/**
 * Passes the tracking state on to the fragment shown on the current page of the radio view pager.
 */
internal class DelayedTrackingTask(
    private val target: RadioFragment,
    private val visible: Boolean,
) : Runnable {
    override fun run() {
        // Does nothing if the view was destroyed before this posted task runs.
        target.binding?.viewPager?.run {
            // A page whose fragment is not found or is not a MainTrackeableFragment is skipped.
            if (currentItem >= 0) {
                ((adapter as? RadioViewPagerAdapter)?.getFragmentAtPosition(
                    target.childFragmentManager,
                    currentItem
                ) as? MainTrackeableFragment)?.setTrackingEnabled(visible)
            }
        }

    }

}
