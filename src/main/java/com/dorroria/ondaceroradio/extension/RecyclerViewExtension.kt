/*
 * Gives RecyclerView rows a grouped card look. Each item gets a background with rounded top,
 * bottom, all or no corners, and the standard margin only on the outer edges of its group.
 * styleItemByPosition treats the whole list as one group, while styleItemInList starts a new group
 * wherever the element class changes. addItemDivider picks one of two divider decorations.
 */
package com.dorroria.ondaceroradio.extension

import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.customview.common.OndaCeroDividerItemDecoration
import com.dorroria.ondaceroradio.ui.customview.common.OndaCeroNoPaddingDividerItemDecoration

fun RecyclerView.ViewHolder.styleFirstItem() {
    // The cast throws unless layoutParams is already RecyclerView.LayoutParams. Left and right
    // margins are kept, and only the top and bottom are rewritten.
    val params = itemView.layoutParams as RecyclerView.LayoutParams
    val topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.margin)
    params.setMargins(params.leftMargin, topMargin, params.rightMargin, 0)
    itemView.layoutParams = params
    itemView.setBackgroundResource(R.drawable.background_top_corners)
}

fun RecyclerView.ViewHolder.styleLastItem() {
    val params = itemView.layoutParams as RecyclerView.LayoutParams
    val bottomMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.margin)
    params.setMargins(params.leftMargin, 0, params.rightMargin, bottomMargin)
    itemView.layoutParams = params
    itemView.setBackgroundResource(R.drawable.background_bottom_corners)
}

fun RecyclerView.ViewHolder.styleMiddleItem() {
    val params = itemView.layoutParams as RecyclerView.LayoutParams
    params.setMargins(params.leftMargin, 0, params.rightMargin, 0)
    itemView.layoutParams = params
    itemView.setBackgroundResource(R.drawable.background_no_corners)
}

fun RecyclerView.ViewHolder.styleSingleItem() {
    val params = itemView.layoutParams as RecyclerView.LayoutParams
    val topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.margin)
    val bottomMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.margin)
    params.setMargins(params.leftMargin, topMargin, params.rightMargin, bottomMargin)
    itemView.layoutParams = params
    itemView.setBackgroundResource(R.drawable.background_full_rounded_corners)
}

fun RecyclerView.ViewHolder.styleItemByPosition(adapterPosition: Int, count: Int) {
    when {
        // count 1 is checked first because position 0 is then both first and last. For count 3,
        // positions 0, 1 and 2 get first, middle and last. Positions at or beyond count fall
        // through to the middle style.
        count == 1 -> styleSingleItem()
        adapterPosition == 0 -> styleFirstItem()
        adapterPosition == (count - 1) -> styleLastItem()
        else -> styleMiddleItem()
    }
}

fun RecyclerView.ViewHolder.styleItemInList(adapterPosition: Int, itemList: List<Any>) {
    // getOrNull makes the list ends count as group boundaries, and neighbours are compared only by
    // runtime class. For classes [A, A, B], index 0 is first, 1 is last and 2 is single.
    // adapterPosition must be a valid index, because itemList[adapterPosition] is read directly.
    val prevItem = itemList.getOrNull(adapterPosition - 1)
    val nextItem = itemList.getOrNull(adapterPosition + 1)
    when {
        (prevItem == null || itemList[adapterPosition]::class.java != prevItem::class.java)
                && (nextItem == null || itemList[adapterPosition]::class.java != nextItem::class.java) -> {
            styleSingleItem()
        }
        (prevItem == null || itemList[adapterPosition]::class.java != prevItem::class.java) -> {
            styleFirstItem()
        }
        (nextItem == null || itemList[adapterPosition]::class.java != nextItem::class.java) -> {
            styleLastItem()
        }
        else -> {
            styleMiddleItem()
        }
    }
}

fun RecyclerView.addItemDivider(enablePadding: Boolean = true, iconPadding: Boolean = false, minMaxHorizontalItemSpace: Boolean = false) {
    addItemDecoration(
        if (enablePadding) {
            OndaCeroDividerItemDecoration(
                context,
                iconPadding,
                minMaxHorizontalItemSpace
            )
        } else {
            OndaCeroNoPaddingDividerItemDecoration(context, iconPadding)
        }
    )
}
