/*
 * Draws a divider under an attached RecyclerView child only when the next adapter item has the
 * same view type, so lines separate runs of like items but not a change of type. The last attached
 * child never gets one, lines are inset by padding plus twice the big dimension, and nothing is
 * drawn without a divider drawable or adapter.
 */
package com.dorroria.ondaceroradio.ui.customview.common

import android.content.Context
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R

class OndaCeroMixedItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val divider = AppCompatResources.getDrawable(context, R.drawable.divider)

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val dividerDrawable = divider ?: return
        canvas.save()
        parent.children.forEachIndexed { index, view ->
            if (index != (parent.children.count() - 1)) {
                val viewHolder = parent.getChildViewHolder(view)
                val adapter = parent.adapter
                val itemViewType = adapter?.getItemViewType(viewHolder.bindingAdapterPosition)
                // For a child at position 4 of type A, a line is drawn only if the adapter reports
                // type A for position 5 too.
                val nextItemViewType = adapter?.getItemViewType(viewHolder.bindingAdapterPosition + 1)
                if (adapter != null && itemViewType == nextItemViewType) {
                    val top = view.bottom + (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                    val padding = parent.context.resources.getDimensionPixelSize(R.dimen.big) * 2
                    dividerDrawable.setBounds(
                        parent.paddingLeft + padding,
                        top,
                        parent.width - (parent.paddingRight + padding),
                        top + dividerDrawable.intrinsicHeight
                    )
                    dividerDrawable.draw(canvas)
                }
            }
        }
        canvas.restore()
    }
}
