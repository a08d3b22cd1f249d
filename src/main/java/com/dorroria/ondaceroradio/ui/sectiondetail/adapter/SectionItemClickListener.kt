/*
 * Handles taps on a section row's two buttons, and the `action` code picks the behaviour.
 * `AUDIO_ACTION` opens an options menu whose selections go to SectionDetailMenuListener. Any other
 * value starts playback through the holder's callbacks.
 */
package com.dorroria.ondaceroradio.ui.sectiondetail.adapter

import android.view.View
import android.widget.PopupMenu
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.entity.BaseAudioVO

internal const val AUDIO_ACTION = 0
internal const val PLAY_ACTION = 1

class SectionItemClickListener(
    private val viewholder: SectionAdapter.SectionDetailItemViewholder,
    private val audio: BaseAudioVO,
    private val action: Int
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        when (action) {
            AUDIO_ACTION -> {
                viewholder.binding.root.apply {
                    val popupMenu = PopupMenu(context, view)
                    popupMenu.menuInflater.inflate(R.menu.menu_section_detail, popupMenu.menu)
                    // The share entry is removed when `shareUrl` is null, empty or blank.
                    if (audio.shareUrl.isNullOrBlank() || audio.shareUrl?.isEmpty() == true) {
                        popupMenu.menu.removeItem(R.id.action_share_audio)
                    }
                    // This assumes `menu_section_detail` defines `action_add_to_playlist`. The
                    // entry's title depends on whether the audio is already in the playlist.
                    val item = popupMenu.menu.findItem(R.id.action_add_to_playlist)

                    item.title = if (audio.isPlaylist) {
                        context.getString(R.string.program_already_added_to_playlist)
                    } else {
                        context.getString(R.string.add_to_playlist)
                    }

                    popupMenu.setOnMenuItemClickListener(
                        SectionDetailMenuListener(
                            viewholder.binding,
                            viewholder,
                            audio
                        )
                    )
                    popupMenu.show()
                }
            }
            else -> {
                // This order matters: the loading flags are set and the list is redrawn first, and
                // only then is the program handed to the presenter.
                viewholder.onPlayClick(audio.audioId)
                viewholder.setSelectedProgram.invoke(audio)
            }
        }
    }
}
