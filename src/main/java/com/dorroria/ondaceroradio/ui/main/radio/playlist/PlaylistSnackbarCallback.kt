package com.dorroria.ondaceroradio.ui.main.radio.playlist

import com.dorroria.ondaceroradio.databinding.FragmentRadioPlaylistBinding
import com.dorroria.ondaceroradio.ui.main.radio.playlist.adapter.PlaylistAdapter
import com.dorroria.shared.entity.PlaylistItemVO
import com.google.android.material.snackbar.Snackbar

/**
 * The undo snackbar of a row deleted from the playlist. Any close but its undo action confirms the
 * removal of [item]; outside edit mode the list is then reloaded.
 */
class PlaylistSnackbarCallback(
    private val fragment: PlaylistFragment,
    private val item: PlaylistItemVO,
    private val binding: FragmentRadioPlaylistBinding,
) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        if (event != DISMISS_EVENT_ACTION) {
            fragment.deletePresenterLazy.value.confirmPlaylistRemoval(item.audioId)
        }
        if (!(binding.recyclerView.adapter as PlaylistAdapter).editionMode) {
            fragment.presenter.refreshPlaylist()
        }
    }
}
