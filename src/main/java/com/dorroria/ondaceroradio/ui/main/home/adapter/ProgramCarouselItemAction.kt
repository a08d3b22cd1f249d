/*
 * Creates carousel item actions whose mode is fixed by the constructor used. The three-argument
 * form gives mode 0 and the two-argument form gives mode 1. Both keep the holder and the program,
 * and they read glide and onItemSelected from the holder only when invoked.
 */
package com.dorroria.ondaceroradio.ui.main.home.adapter

import android.view.View
import android.widget.ImageView
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemHomeViewholderBinding
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop

/**
 * Mode 0 loads the program image into an [ImageView]; mode 1 reports the program as selected.
 */
class ProgramCarouselItemAction : (Any?) -> Unit {

    /**
     * Any value other than 0 makes invoke take the selection branch.
     */
    private val mode: Int
    private val holder: ProgramCarouselAdapter.ProgramsSectionItemViewHolder
    private val item: ProgramVO

    constructor(
        holder: ProgramCarouselAdapter.ProgramsSectionItemViewHolder,
        item: ProgramVO,
        binding: ItemHomeViewholderBinding
    ) {
        this.mode = 0
        this.holder = holder
        this.item = item
    }

    constructor(holder: ProgramCarouselAdapter.ProgramsSectionItemViewHolder, item: ProgramVO) {
        this.mode = 1
        this.holder = holder
        this.item = item
    }

    override fun invoke(p1: Any?) {
        when (this.mode) {
            0 -> {
                val view = p1 as ImageView
                val glide = this.holder.glide
                val model: Any = this.item.image?.url?.let { it.appendCrop(Crop.CROP_SQUARE_150) } ?: run {
                    this.holder.glide.clear(view)
                    Unit
                }
                // The image URL gets the 150 square crop, and the placeholder drawable shows while
                // loading and on failure.
                glide.load(model).placeholder(R.drawable.swo_placeholder).error(R.drawable.swo_placeholder)
                    .into(view)
            }
            else -> {
                // The argument must be a View, even though only the stored program is used.
                p1 as View
                this.holder.onItemSelected(this.item)
            }
        }
    }


}
