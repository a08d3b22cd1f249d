package com.dorroria.ondaceroradio.ui.main.radio.playlist

import com.dorroria.shared.entity.PlaylistItemVO

/**
 * Orders loaded playlist items by position, as PlaylistPresenterImpl.refreshPlaylist does.
 */
class LoadPlaylistItemsComparator : Comparator<PlaylistItemVO> {
    override fun compare(a: PlaylistItemVO, b: PlaylistItemVO): Int = compareValues(a.position, b.position)
}
