/*
 * Click listener for a download row, chosen by case: 0 deletes the item and shows a snackbar only
 * if willDeleteItem returns true, 1 plays the audio and marks it selected, and any other case
 * expands the row.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter

import android.view.View
import com.dorroria.shared.entity.PlaylistItemVO

class RadioDownloadItemActions(private val holder: PlaylistAdapter.RadioDownloadItemViewHolder, private val item: PlaylistItemVO, private val case: Int) :
    (View) -> Unit {

    override fun invoke(p1: View) {
        when(case) {
            0 -> {
                if (holder.willDeleteItem(holder.layoutPosition, item))
                    holder.showNewSnackbar(item)
            }
            1 -> {
                holder.onPlayClick(item.audioId)
                holder.setSelectedPlayListSelected(item)
            }
            else -> holder.onExpandClick(holder.layoutPosition, item)
        }
    }
}
