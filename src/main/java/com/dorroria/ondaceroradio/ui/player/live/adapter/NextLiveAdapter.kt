/*
 * Shows live items as carousel cards with a title, a schedule and left/right arrows that depend on
 * the card's place in the list, and passes a tapped card's item to the click callback.
 * onBindViewHolder hands each holder its item plus the list size, and the holder works out the
 * arrows from that size and its own adapter position. The public items list is also read by
 * CarouselNextLiveDecoration, which draws one page dot per item.
 */
package com.dorroria.ondaceroradio.ui.player.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.dorroria.ondaceroradio.databinding.ItemLiveNextBottomBinding
import com.dorroria.shared.di.modules.GlideRequests
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.extension.setOnViewClick
import com.bumptech.glide.RequestManager

class NextLiveAdapter(
    private val glide: GlideRequests,
    private val onItemClicked: (LiveItemVO) -> Unit,
    val items: ArrayList<LiveItemVO>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // region Public methods

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NextLiveCarouselViewHolder(
            ItemLiveNextBottomBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            glide,
            onItemClicked
        )
    }

    /**
     * The cast holds because onCreateViewHolder builds only NextLiveCarouselViewHolder, whatever
     * the view type. The list size goes along so the holder can tell the first, last and only card
     * apart.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NextLiveCarouselViewHolder).loadItem(
            items[position], items.size
        )
    }

    // endregion


    // region CustomRecyclerViewHolders

    class NextLiveCarouselViewHolder(
        private val binding: ItemLiveNextBottomBinding,
        glide: RequestManager,
        private val onItemClicked: (LiveItemVO) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /** The item click action, as the click dispatcher reads it. */
        val onLiveClick: (LiveItemVO) -> Unit
            get() = onItemClicked

        fun loadItem(item: LiveItemVO, itemCount: Int) {
            val title = binding.title
            val rightArrow = binding.rightArrow
            val leftArrow = binding.leftArrow


            title.text = item.title
            binding.schedule.text = item.schedule


            // The single-item case is checked first because with one card, position 0 is both the
            // first and the last. For three cards, position 0 shows only the right arrow, position
            // 2 only the left, and position 1 both.
            when {
                itemCount <= 1 -> {
                    // Solo hay un elemento
                    leftArrow.isVisible = false
                    rightArrow.isVisible = false
                }

                bindingAdapterPosition == initialPosition -> {
                    // Primer elemento
                    leftArrow.isVisible = false
                    rightArrow.isVisible = true
                }

                bindingAdapterPosition == itemCount - 1 -> {
                    // Último elemento
                    leftArrow.isVisible = true
                    rightArrow.isVisible = false
                }

                else -> {
                    // Elemento entre los extremos
                    leftArrow.isVisible = true
                    rightArrow.isVisible = true
                }
            }

            // Set on every bind because holders are recycled, so the listener must capture the
            // item the card now shows.
            binding.root.setOnViewClick {
                onItemClicked(item)
            }
        }

        companion object {
            private const val initialPosition = 0
        }
    }

    // endregion
}
