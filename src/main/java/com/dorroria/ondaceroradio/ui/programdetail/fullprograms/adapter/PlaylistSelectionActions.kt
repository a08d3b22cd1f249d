package com.dorroria.ondaceroradio.ui.programdetail.fullprograms.adapter

import android.app.AlertDialog
import android.content.Context
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ProgramVO

/**
 * The options of a full-program row's "more" button: add the audio to the playlist (remove it
 * when it is already there) and share it. The playlist option also shows the confirmation toast.
 */
class PlaylistSelectionActions(
    private val context: Context,
    private val audio: BaseAudioVO,
    private val program: ProgramVO,
    private val playlistOptionClicked: (BaseAudioVO, ProgramVO) -> Unit,
    private val selectProgram: () -> Unit,
    private val showPlaylistActionConfirmationToast: (added: Boolean) -> Unit
) {

    fun show() {
        val inPlaylist = audio.isPlaylist
        val playlistLabel = context.getString(
            if (inPlaylist) R.string.remove_from_playlist_label else R.string.add_to_playlist_label
        )
        AlertDialog.Builder(context)
            .setItems(arrayOf(playlistLabel, context.getString(R.string.common_share))) { _, which ->
                if (which == 0) {
                    playlistOptionClicked(audio, program)
                    // The audio is added when it was not in the playlist, removed otherwise.
                    showPlaylistActionConfirmationToast(!inPlaylist)
                } else {
                    selectProgram()
                }
            }
            .show()
    }
}
