/*
 * Sizes each carousel card and draws a row of page dots over the carousel. getItemOffsets makes
 * every card 80 percent of the screen width, or 60 percent on tablets, with a 31:27
 * width-to-height ratio. It also reserves bottomSpacing below the card, and that strip is where
 * onDrawOver centers the dots. onDrawOver draws one plain dot per adapter item, then draws the
 * selected color over the dot of the first fully visible item.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs.itemdecorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter.CarouselAdapter
import com.dorroria.shared.extension.isTablet
import kotlin.math.max

class CarouselItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private val bottomSpacing = context.resources.getDimensionPixelSize(R.dimen.carousel_bottom_spacing)
    private val itemSpacing = context.resources.getDimensionPixelSize(R.dimen.carousel_points_padding)
    private val dotRadius = context.resources.getDimensionPixelSize(R.dimen.carousel_point_dot_radius)

    val dotPaint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = context.resources.displayMetrics.density
        style = Paint.Style.FILL
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.colorDivider)
    }

    val selectedDotPaint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = context.resources.displayMetrics.density
        style = Paint.Style.FILL
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }

    /**
     * Index of the highlighted dot, kept from the previous draw when no item is fully visible.
     */
    var selectedPosition: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

        // Card size follows the screen width, not the RecyclerView width.
        val screenWidthPct = if (view.context.isTablet()) 0.6 else 0.8
        val cardWidth = (context.resources.displayMetrics.widthPixels * screenWidthPct).toInt()
        val aspectRatio = "31:27"
        val sizeInfo: List<String> = aspectRatio.split(":")
        params.width = cardWidth
        // Example: a cardWidth of 864 gives a height of 864 * 27 / 31 = 752 after integer
        // division.
        params.height = cardWidth * sizeInfo[1].toInt() / sizeInfo[0].toInt()

        view.layoutParams = params

        outRect.set(0, 0, 0, bottomSpacing)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // Any other adapter type draws no dots.
        val adapter = (parent.adapter as? CarouselAdapter) ?: return

        val itemCount = adapter.items.size
        val spacings = max(0, itemCount - 1).toFloat()
        // Centers n dots of diameter 2 * dotRadius with n - 1 gaps. For example, 3 dots with
        // radius 4, a gap of 10 and a parent width of 400 give (400 - (20 + 24)) / 2 = 178.
        val startX = (parent.width - (spacings * itemSpacing + 2 * dotRadius * itemCount)) / 2F
        val startY = parent.height - bottomSpacing / 2F

        // Dot centers start one radius in from startX and then step by one diameter plus one gap.
        var currentX = dotRadius + startX
        val radius = dotRadius.toFloat()
        val increase = 2 * dotRadius + itemSpacing
        for (i in 0 until itemCount) {
            canvas.drawCircle(currentX, startY, radius, dotPaint)
            currentX += increase
        }

        // With no items, no dot is highlighted. With more than one item, NO_POSITION (-1) stays -1
        // under Kotlin's %, so the check below catches it.
        var newPosition = if (adapter.items.isNotEmpty()) {
            (parent.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() % adapter.items.size
        } else {
            return
        }

        if (newPosition != RecyclerView.NO_POSITION) {
            selectedPosition = newPosition
        }

        currentX = dotRadius + startX
        // Steps the highlight to the selected index using the same spacing as the plain dots.
        currentX += selectedPosition * increase
        canvas.drawCircle(currentX, startY, radius, selectedDotPaint)
    }
}
