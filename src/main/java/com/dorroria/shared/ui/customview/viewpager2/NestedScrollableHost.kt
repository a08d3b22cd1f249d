/*
 * Keeps a scrollable child working inside a ViewPager2 by deciding, gesture by gesture, whether
 * the pager may take over the touch stream. On each intercept pass it finds the nearest ViewPager2
 * ancestor, checks whether the first child can scroll along the pager's axis, and if so records
 * the touch-down point and compares later moves against it. It then blocks or allows parent
 * interception through requestDisallowInterceptTouchEvent. The host never intercepts touches for
 * itself beyond FrameLayout's default behaviour.
 */
package com.dorroria.shared.ui.customview.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Touch-down coordinates set on ACTION_DOWN; every ACTION_MOVE measures its drag distance from
     * them.
     */
    private var initialX = 0f
    private var initialY = 0f

    private fun getChild(): View? {
        return if (childCount > 0)
            getChildAt(0)
        else
            null
    }

    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        // Walks up the view tree past any non-pager ancestors and yields null if no ViewPager2 is
        // found.
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return (v as? ViewPager2)
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The sign is flipped because a finger drag is opposite to scroll direction: delta -20
        // gives direction 1, asking whether the child can reveal content further along.
        // Orientation 0 is horizontal and 1 vertical; any other value throws.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        getParentViewPager()?.let { viewPager ->
            val orientation = viewPager.orientation
            // Deltas of -1 and 1 probe both directions; if the child can scroll neither way, the
            // pager is left alone entirely.
            val canScrollForward = canChildScroll(orientation, -1F)
            val canScrollBackward = canChildScroll(orientation, 1F)
            if (canScrollForward || canScrollBackward) {
                when(e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        initialX = e.x
                        initialY = e.y
                        // On touch-down the pager is kept from stealing the gesture until the
                        // first move shows which way it goes; this request also travels on to the
                        // ancestors above the direct parent.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = e.x - initialX
                        val dy = e.y - initialY
                        val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                        // Movement along the pager's own axis is weighted by half
                        val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                        val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                        // A move with no displacement decides nothing, so the previous
                        // interception choice stays in force.
                        if (scaledDx > 0f || scaledDy > 0f) {
                            // Example for a horizontal pager: dx=30, dy=20 gives scaledDx=15 and
                            // scaledDy=20, so the drag counts as perpendicular and the pager is
                            // allowed to intercept. For a vertical pager the same test becomes
                            // true when the horizontal part wins.
                            val isPerpendicular = isVpHorizontal == (scaledDy > scaledDx)

                            when (isPerpendicular) {
                                true -> parent.requestDisallowInterceptTouchEvent(false)
                                false -> {
                                    val value = if (isVpHorizontal) dx else dy
                                    // Along the pager's axis the child keeps the gesture only
                                    // while it can still scroll that way; at its edge the pager
                                    // takes over and pages.
                                    when (canChildScroll(orientation, value)) {
                                        true ->  parent.requestDisallowInterceptTouchEvent(true)
                                        false -> parent.requestDisallowInterceptTouchEvent(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
