package com.dorroria.ondaceroradio.ui.search

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dorroria.ondaceroradio.R

class SearchKeyboardLayoutListener(
    private val activity: SearchActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rect = Rect()
        val binding = activity.binding
        val activityRootView = binding.activityRootView
        activityRootView.getWindowVisibleDisplayFrame(rect)
        val viewHeight = activityRootView.rootView.height
        // Pixels of the root view hidden below the visible frame. For example, a root of 2000 with
        // a visible bottom of 1200 gives 800.
        val heightDifference = viewHeight - rect.bottom

        val searchContainerView = binding.searchContainerView
        val layoutParams = searchContainerView.layoutParams as CoordinatorLayout.LayoutParams

        // The soft keyboard is considered open when it hides more than 15% of the root view
        val marginBottom = if ((heightDifference > (viewHeight * 0.15))) {
            // With a root of 2000 the limit is 300, so 800 counts as an open keyboard and the bar
            // loses its bottom margin.
            0
        } else {
            activity.resources.getDimensionPixelSize(R.dimen.search_bar_top_margin)
        }
        // Only a changed margin is set: the reassignment below requests a new layout, which calls
        // this listener again, so setting it on every pass kept the window laying out for ever.
        if (layoutParams.bottomMargin == marginBottom) return
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            layoutParams.rightMargin,
            marginBottom
        )
        // Reassigning the params, rather than only mutating them, makes the view request a new
        // layout.
        searchContainerView.layoutParams = layoutParams
    }
}
