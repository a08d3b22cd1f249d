/*
 * Draws a divider under each attached RecyclerView child except the last, inset on both sides by
 * the list's padding plus twice the big dimension. The alternate flag picks the drawable once, and
 * nothing is drawn if it fails to load.
 */
package com.dorroria.ondaceroradio.ui.customview.common

import android.content.Context
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R

class OndaCeroDividerItemDecoration(
    context: Context,
    alternate: Boolean,
    private val skipPenultimate: Boolean
) : RecyclerView.ItemDecoration() {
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
                // Each line sits just below the child's bottom margin.
                val top = view.bottom + (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                val padding = parent.context.resources.getDimensionPixelSize(R.dimen.big) * 2
                dividerDrawable.setBounds(
                    parent.paddingLeft + padding,
                    top,
                    parent.width - (parent.paddingRight + padding),
                    top + dividerDrawable.intrinsicHeight
                )
                // With skipPenultimate and four children, index 2 is skipped and index 3 is
                // already excluded as the last, so only indices 0 and 1 get lines.
                if (skipPenultimate.not() || index != (parent.children.count() - 2)) {
                    dividerDrawable.draw(canvas)
                }
            }
        }
        canvas.restore()
    }
}
