/*
 * Holds the loading row of a RecyclerView, setting its container's left and right margins to the
 * big dimension once when the holder is built.
 */
package com.dorroria.ondaceroradio.ui.customview.common

import androidx.recyclerview.widget.RecyclerView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemLoadingBinding

class LoadingItemViewHolder(binding: ItemLoadingBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
    init {
        val layout = binding.loadingContainer
        val lp = layout.layoutParams as RecyclerView.LayoutParams
        val paddingLeft = binding.rootLayout.resources.getDimensionPixelSize(R.dimen.big)
        val paddingRight = binding.rootLayout.resources.getDimensionPixelSize(R.dimen.big)
        lp.setMargins(paddingLeft, lp.topMargin, paddingRight, lp.bottomMargin)
        // Setting layoutParams again makes the view pick up the changed margins.
        layout.layoutParams = lp
    }

    companion object
}
