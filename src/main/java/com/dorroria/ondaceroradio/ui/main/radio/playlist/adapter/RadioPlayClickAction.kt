/*
 * Click listener that shares the url with the item name through the context's shareText. It then
 * runs the caller's onDone callback.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter

import android.view.View
import com.dorroria.ondaceroradio.databinding.ItemRadioPlaylistViewholderBinding
import com.dorroria.ondaceroradio.extension.shareText
import com.dorroria.shared.entity.PlaylistItemVO

class RadioPlayClickAction(private val holder: PlaylistAdapter.RadioDownloadItemViewHolder, private val binding: ItemRadioPlaylistViewholderBinding, private val url: String, private val item: PlaylistItemVO, private val onDone: () -> Unit) :
    (View) -> Unit {

    override fun invoke(p1: View) {
        binding.root.context.shareText(url, item.name, true)
        onDone()
    }
}
