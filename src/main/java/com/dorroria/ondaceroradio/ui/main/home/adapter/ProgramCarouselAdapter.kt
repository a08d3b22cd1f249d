/*
 * Shows a fixed list of programs as a carousel, with one item view per program. onCreateViewHolder
 * inflates the item layout and builds its binding by looking up the two required child views, and
 * it fails at once if either is absent. onBindViewHolder gives each holder its program and tells
 * it whether it is the final item. The holder wires a loader action into the image view and a
 * selection action into the container. It also adjusts the final item's end margin and clipping.
 */
package com.dorroria.ondaceroradio.ui.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ItemHomeViewholderBinding
import com.dorroria.ondaceroradio.ui.customview.roundedgreenimageview.RoundedGreenImageView
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.extension.setOnViewClick

class ProgramCarouselAdapter(
    val onItemSelected: (ProgramVO) -> Unit, val glide: GlideRequests, val items: List<ProgramVO>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(p1: RecyclerView.ViewHolder, p2: Int) {
        val holder = p1 as ProgramCarouselAdapter.ProgramsSectionItemViewHolder
        val item = this.items[p2]
        // For example, with 5 items only position 4 gets last = true.
        holder.setItem(item, (p2 == this.items.size - 1))
    }

    class ProgramsSectionItemViewHolder(val binding: ItemHomeViewholderBinding, val glide: GlideRequests, val onItemSelected: (ProgramVO) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once per holder from the freshly inflated layout. A recycled holder that was
         * last can then restore the original clipping and end margin when it is bound to another
         * position.
         */
        private val defaultClipToOutline = binding.root.clipToOutline
        private val defaultMarginEnd = (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0

        fun setItem(item: ProgramVO, last: Boolean) {
            this.binding.sectionHomeItemImage.setImage(ProgramCarouselItemAction(this, item, this.binding))
            this.binding.sectionHomeItemTitle.text = item.name
            this.binding.sectionHomeItemContainerLayout.setOnViewClick(ProgramCarouselItemAction(this, item))
            if (last) {
                // The last item gets an end margin
                this.binding.root.run {
                    clipToOutline = false
                    // The layout params are RecyclerView.LayoutParams because the view was
                    // inflated against the RecyclerView parent.
                    val params = layoutParams as RecyclerView.LayoutParams
                    params.marginEnd = context.resources.getDimensionPixelSize(R.dimen.home_margin_vertical_section)
                    layoutParams = params
                }
            } else {
                // Other items keep the layout's original clipping and end margin
                this.binding.root.run {
                    clipToOutline = defaultClipToOutline
                    val params = layoutParams as RecyclerView.LayoutParams
                    params.marginEnd = defaultMarginEnd
                    layoutParams = params
                }
            }
        }
        companion object {
            val itemType = 0
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_viewholder, parent, false)
        val layout = view as RelativeLayout
        // missingId tracks the id being looked up at each step, so the exception below names
        // whichever required view was absent.
        var missingId = 2131362930
        val image = ViewBindings.findChildViewById<RoundedGreenImageView>(view, 2131362930)
        if (image != null) {
            missingId = 2131362931
            val title = ViewBindings.findChildViewById<TextView>(view, 2131362931)
            if (title != null) {
                // The root RelativeLayout fills the binding's first two slots.
                val binding = ItemHomeViewholderBinding(layout, layout, image, title)
                return ProgramCarouselAdapter.ProgramsSectionItemViewHolder(binding, glide, onItemSelected)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
