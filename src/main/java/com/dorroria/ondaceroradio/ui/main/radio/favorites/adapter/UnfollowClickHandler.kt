/*
 * Handles an unfollow tap. It disables the button and calls removeFavorite with the item's program
 * and section IDs, passing a callback that re-enables the button. It then calls reloadData with
 * the holder's layout position right away, without waiting for that callback.
 */
package com.dorroria.ondaceroradio.ui.main.radio.favorites.adapter

import android.view.View
import com.dorroria.ondaceroradio.databinding.ItemRadioFavoriteViewholderBinding
import com.dorroria.shared.entity.FavoriteVO

class UnfollowClickHandler(
    private val binding: ItemRadioFavoriteViewholderBinding,
    private val holder: FavoritesAdapter.RadioProgramItemViewHolder,
    private val item: FavoriteVO
) :
    Function1<View, Unit> {
    override operator fun invoke(p1: View) {
        val view = p1 as View
        binding.radioProgramsItemUnfollowButton.isEnabled = false
        holder.removeFavorite(
            item.programId,
            item.sectionId
        ) {
            binding.radioProgramsItemUnfollowButton.isEnabled = true
        }
        holder.reloadData(
            holder.layoutPosition,
            binding.root.context
        )
    }
}
