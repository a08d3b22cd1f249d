/*
 * Sizes each carousel card close to screen width and draws page dots over a RecyclerView fed by
 * NextLiveAdapter. getItemOffsets rewrites each child's width and adds no offset. onDrawOver draws
 * one dot per item, then highlights the dot for the first fully visible card. selectedPosition
 * carries the highlighted dot from one draw to the next.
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
import com.dorroria.ondaceroradio.ui.player.live.adapter.NextLiveAdapter
import com.dorroria.shared.extension.isTablet

import kotlin.math.max

class CarouselNextLiveDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Stays at the last known index while no card is fully visible, such as mid-swipe.
     */
    private var selectedPosition = 0
    private val dotSpacing = context.resources.getDimensionPixelSize(R.dimen.dot_spacing)
    private val dotRadius = context.resources.getDimensionPixelSize(R.dimen.dot_radius)
    private val inactivePaint = Paint()
    private val activePaint = Paint()

    init {
        val dpi = context.resources.displayMetrics.density

        inactivePaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpi
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.darkLookingGlassColor)
        }

        activePaint.apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpi
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.lightLookingGlassColor)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        // Throws a NullPointerException if the child has no layout params yet.
        val params = view.layoutParams as? ViewGroup.LayoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // Phones use 95% of the screen width and tablets 100%, minus twice the RecyclerView's
        // start margin. A 1080 px phone with a 16 px margin gives 1026 - 32 = 994 px.
        params.width = (screenWidth * (if (view.context.isTablet()) 1.0 else 0.95)).toInt() -
                2 * ((recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)

        view.layoutParams = params
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Draws nothing when the adapter is missing or of another type.
        val adapter = parent.adapter as? NextLiveAdapter ?: return
        val items = adapter.items
        val itemCount = items.size

        // Dibuja los puntos solo si hay más de un elemento
        if (itemCount > 1) {
            // The row of dots is centred. With radius 4, spacing 8 and three items it is 24 + 16 =
            // 40 px wide, and the dots sit four radii above the bottom edge.
            val totalWidth = (dotRadius * 2 * itemCount +
                    (dotSpacing * max(0, itemCount - 1)))
            val startX = (parent.width - totalWidth) / 2f
            val startY = parent.height.toFloat() - dotRadius * 4

            // Dibuja los puntos inactivos
            var x = startX + dotRadius
            for (i in 0 until itemCount) {
                c.drawCircle(x, startY, dotRadius.toFloat(), inactivePaint)
                x += dotRadius * 2 + dotSpacing
            }

            // Obtiene la posición visual actual

            if (items.isNotEmpty()) {
                val layoutManager = parent.layoutManager as LinearLayoutManager
                val currentItem =
                    layoutManager.findFirstCompletelyVisibleItemPosition() % items.size
                selectedPosition = if (currentItem != -1) currentItem else selectedPosition
            }

            // Dibuja el punto activo SIEMPRE (incluso cuando está parado)
            val activeX = startX + dotRadius + (dotRadius * 2 + dotSpacing) * (selectedPosition)
            c.drawCircle(activeX, startY, dotRadius.toFloat(), activePaint)
        }
    }
}
