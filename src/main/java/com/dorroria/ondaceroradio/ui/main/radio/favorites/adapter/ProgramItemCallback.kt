/*
 * Serves as either the cover-image loader or the click handler of a favorites row, chosen by which
 * public constructor is used: holder first sets case 0, item first sets case 1.
 */
package com.dorroria.ondaceroradio.ui.main.radio.favorites.adapter

import android.view.View
import android.widget.ImageView
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.extension.Crop
import com.dorroria.shared.extension.appendCrop

class ProgramItemCallback private constructor(
    private val case: Int,
    private val item: FavoriteVO,
    private val holder: FavoritesAdapter.RadioProgramItemViewHolder
) : Function1<View, Unit> {

    // Loads the cover image of the item
    constructor(holder: FavoritesAdapter.RadioProgramItemViewHolder, item: FavoriteVO) : this(0, item, holder)

    // Handles a click on the item
    constructor(item: FavoriteVO, holder: FavoritesAdapter.RadioProgramItemViewHolder) : this(1, item, holder)

    override operator fun invoke(p1: View) {
        when (case) {
            0 -> {
                // Case 0 needs an ImageView. It loads imageUrl, with the square 150 crop appended,
                // through the holder's Glide requests.
                val imageView = p1 as ImageView
                holder.glide
                    .load(
                        item.imageUrl.appendCrop(
                            Crop.CROP_SQUARE_150
                        )
                    )
                    .into(imageView)
                Unit
            }
            else -> {
                val view = p1 as View
                with(item) {
                    // Case 1 opens the program when sectionId is empty, and the section otherwise.
                    if (sectionId.isEmpty()) holder.onProgramItemClicked(this)
                    else holder.onSectionItemClicked(this)
                }
            }
        }
    }
}
