/*
 * Sizes each card of a RecyclerView fed by OtherLiveAdapter and draws page dots over it, in the
 * same way as CarouselNextLiveDecoration but with purple colours and a width rule that depends on
 * the item count. getItemOffsets only changes the child's width. onDrawOver draws one dot per item
 * and highlights the first fully visible card, remembering it in selectedPosition between draws.
 */
package com.dorroria.ondaceroradio.ui.player.live.itemdecorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.player.live.adapter.OtherLiveAdapter
import com.dorroria.shared.extension.isTablet

import kotlin.math.max

class CarouselOtherLiveDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Last highlighted index, kept while no card is fully visible.
     */
    private var selectedPosition = 0
    private val dotSpacing = context.resources.getDimensionPixelSize(R.dimen.dot_spacing)
    private val dotRadius = context.resources.getDimensionPixelSize(R.dimen.dot_radius)
    private val inactivePaint = Paint()
    private val activePaint = Paint()

    /**
     * The two paints differ only in colour; both draw filled, anti-aliased circles.
     */
    init {
        val dpi = context.resources.displayMetrics.density

        inactivePaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpi
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.purpleGrayColor)
        }

        activePaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpi
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.purpleTextColor)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {

        val params = view.layoutParams as? ViewGroup.LayoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

        // Zero when no adapter is attached, which falls into the single-card width rule.
        val itemCount = recyclerView.adapter?.itemCount ?: 0

        if (itemCount > 1) {
            // With several cards, each takes 90% of the screen width minus twice the start margin.
            // 1080 px with a 16 px margin gives 972 - 32 = 940 px.
            params.width = (context.resources.displayMetrics.widthPixels * 0.9).toInt() -
                    2 * ((recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
        } else {
            // A single card uses 95% on phones and 100% on tablets. Here the margin is subtracted
            // before truncating, so 1080 × 0.95 - 32 = 994.0 becomes 994.
            params.width = (context.resources.displayMetrics.widthPixels *
                    (if (view.context.isTablet()) {
                        1.0
                    } else {
                        0.95
                    }) -
                    2 * ((recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)).toInt()
        }

        view.layoutParams = params
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Nothing is drawn unless the adapter is an OtherLiveAdapter.
        val adapter = parent.adapter as? OtherLiveAdapter ?: return
        val items = adapter.items
        val itemCount = items.size

        if (itemCount > 1) {
            val totalWidth = (dotRadius * 2 * itemCount +
                    (dotSpacing * max(0, itemCount - 1)))
            val startX = (parent.width - totalWidth) / 2f
            // Dots are centred horizontally and sit four radii above the bottom edge.
            val startY = parent.height.toFloat() - dotRadius * 4

            var x = startX + dotRadius
            for (i in 0 until itemCount) {
                c.drawCircle(x, startY, dotRadius.toFloat(), inactivePaint)
                x += dotRadius * 2 + dotSpacing
            }

            if (items.isNotEmpty()) {
                val layoutManager = parent.layoutManager as LinearLayoutManager
                // NO_POSITION (-1) stays -1 after %, so the previous index is kept. The cast
                // throws for any other layout manager type.
                val currentItem =
                    layoutManager.findFirstCompletelyVisibleItemPosition() % items.size
                selectedPosition = if (currentItem != -1) currentItem else selectedPosition
            }

            // Drawn after the inactive row so it covers the dot at selectedPosition.
            val activeX = startX + dotRadius + (dotRadius * 2 + dotSpacing) * (selectedPosition)
            c.drawCircle(activeX, startY, dotRadius.toFloat(), activePaint)
        }
    }
}
