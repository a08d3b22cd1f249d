/*
 * Horizontal layout manager that shrinks cards as they move away from the center. After every
 * layout and scroll, each child's scale falls linearly from 1 at the center to 0.85 once the
 * child's center is 30 percent of the half-width away. It stays at 0.85 beyond that distance.
 * Vertical scrolling always returns 0.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class CarouselLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
    private val effectRange = 0.3f

    private val edgeShrink = 0.15f

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // A zero scroll applies the scaling to the newly laid out children.
        scrollHorizontallyBy(0, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

        val centerBound = width / 2f
        val rangeBound = effectRange * centerBound

        for (i in 0 until childCount) {
            getChildAt(i)?.let { child ->
                val childCenter = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
                // Capping the offset at rangeBound keeps far children at the minimum scale.
                val offset = min(rangeBound, abs(centerBound - childCenter))

                // Example: a width of 1000 gives a rangeBound of 150, and a child 75 px off center
                // gets 1 - 0.15 * 0.5 = 0.925.
                val scaleFactor = 1 + ((1f - edgeShrink - 1) * offset / rangeBound)

                child.scaleX = scaleFactor
                child.scaleY = scaleFactor
            }
        }
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int = 0
}
