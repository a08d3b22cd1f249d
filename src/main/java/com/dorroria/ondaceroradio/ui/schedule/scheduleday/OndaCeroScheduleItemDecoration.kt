/*
 * Draws a horizontal divider under a schedule row when that row and the adapter item after it are
 * both SPECIAL, PROGRAM or EVENT view types. The divider drawable is loaded once and reused on
 * every onDrawOver pass. It is painted over the children, so it stays visible above the row
 * content.
 */
package com.dorroria.ondaceroradio.ui.schedule.scheduleday

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.schedule.scheduleday.adapter.ScheduleDayAdapter

class OndaCeroScheduleItemDecoration(context: Context) : RecyclerView.ItemDecoration()  {

    /**
     * May be null if the resource cannot be loaded; then onDrawOver draws nothing.
     */
    private val divider: Drawable? = AppCompatResources.getDrawable(context, R.drawable.divider_schedule_separator)

    /**
     * The canvas state is saved before drawing and restored after it, so it comes back balanced to
     * RecyclerView.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        divider?.let {
            canvas.save()
            // The last visible child is skipped, so no divider ever trails the final row on
            // screen.
            parent.children.forEachIndexed { index, view ->
                if (index != parent.children.count() -1 ) {
                    // The type of the next item is read at bindingAdapterPosition + 1, the
                    // following adapter item, not the following child view.
                    parent.getChildViewHolder(view).let { viewHolder ->
                        parent.adapter?.let { adapter ->
                            listOf(
                                ScheduleDayAdapter.BroadcastTypeEnum.SPECIAL.ordinal,
                                ScheduleDayAdapter.BroadcastTypeEnum.PROGRAM.ordinal,
                                ScheduleDayAdapter.BroadcastTypeEnum.EVENT.ordinal
                            ).let { allowed ->
                                if(allowed.contains(adapter.getItemViewType(viewHolder.bindingAdapterPosition)) &&
                                    allowed.contains(adapter.getItemViewType(viewHolder.bindingAdapterPosition + 1))) {
                                    // The divider starts below the child's bottom margin, so it
                                    // sits in the gap between rows rather than over the row.
                                    val top = view.bottom + (view.layoutParams as RecyclerView.LayoutParams).bottomMargin
                                    // The divider is inset by twice spacing_2 on each side. For
                                    // example, if spacing_2 were 8px, the margin is 16px, and in a
                                    // 400px-wide list with no padding the bounds run from 16 to
                                    // 384.
                                    val margin = 2 * parent.context.resources.getDimensionPixelSize(R.dimen.spacing_2)
                                    it.setBounds(parent.paddingLeft + margin, top, parent.width - (parent.paddingRight + margin), top + it.intrinsicHeight)
                                    it.draw(canvas)
                                }
                            }
                        }
                    }
                }
            }
            canvas.restore()
        }
    }
}
