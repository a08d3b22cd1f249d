/*
 * Draws a divider under each attached RecyclerView child except the last, spanning the full width
 * between the list's left and right padding with no extra inset. The alternate flag picks the
 * drawable once at construction, and drawing stops early when it could not be loaded.
 */
package com.dorroria.ondaceroradio.ui.customview.common

import android.content.Context
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R

class OndaCeroNoPaddingDividerItemDecoration(context: Context, alternate: Boolean) : RecyclerView.ItemDecoration() {
    private val divider = if (alternate) {
        AppCompatResources.getDrawable(context, R.drawable.divider_alternate)
    } else {
        AppCompatResources.getDrawable(context, R.drawable.divider)
    }

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val dividerDrawable = divider ?: return
        canvas.save()
        parent.children.forEachIndexed { index, view ->
            if (index != (parent.children.count() - 1)) {
                // With a bottom of 200 and a bottom margin of 8, the line runs from y 208 down by
                // the drawable's intrinsic height.
                val top = view.bottom + (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                dividerDrawable.setBounds(
                    parent.paddingLeft,
                    top,
                    parent.width - (parent.paddingRight),
                    top + dividerDrawable.intrinsicHeight
                )
                dividerDrawable.draw(canvas)
            }
        }
        canvas.restore()
    }
}
