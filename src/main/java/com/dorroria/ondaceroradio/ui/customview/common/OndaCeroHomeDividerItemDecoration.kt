/*
 * Draws a divider under each attached RecyclerView child except the views holding adapter
 * positions 0, 1 and 2 and the last attached child. Each line is inset by the list's padding plus
 * the regular_2x dimension on both sides and sits just below the child's bottom margin. The
 * drawable is loaded again on every draw pass, and nothing is drawn if it is null.
 */
package com.dorroria.ondaceroradio.ui.customview.common

import android.content.Context
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R

class OndaCeroHomeDividerItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        AppCompatResources.getDrawable(context, R.drawable.divider)?.let { dividerDrawable ->
            canvas.save()
            parent.children.forEachIndexed { index, view ->
                val viewHolderForAdapterPosition = parent.findViewHolderForAdapterPosition(0)
                val viewHolderForAdapterPosition2 = parent.findViewHolderForAdapterPosition(1)
                val viewHolderForAdapterPosition3 = parent.findViewHolderForAdapterPosition(2)

                if (
                    viewHolderForAdapterPosition?.itemView != view &&
                    viewHolderForAdapterPosition2?.itemView != view &&
                    viewHolderForAdapterPosition3?.itemView != view &&
                    index != (parent.children.count() - 1)
                ) {
                    val top = view.bottom + (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                    dividerDrawable.setBounds(
                        parent.paddingLeft + parent.context.resources.getDimensionPixelSize(R.dimen.regular_2x),
                        top,
                        parent.width - (parent.paddingRight + parent.context.resources.getDimensionPixelSize(R.dimen.regular_2x)),
                        top + dividerDrawable.intrinsicHeight
                    )
                    dividerDrawable.draw(canvas)
                }
            }
            canvas.restore()
        }
    }
}
