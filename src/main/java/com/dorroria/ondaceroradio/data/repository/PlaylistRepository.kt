/*
 * Declares the playlist storage contract: items go in one at a time or as a batch, and can be
 * listed, counted or deleted by user name, all returned as Rx streams.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO
import io.reactivex.Completable
import io.reactivex.Maybe

interface PlaylistRepository {

    fun insertPlaylistItems(playlistItems : ArrayList<PlaylistItemDTO>) : Completable

    fun deletePlaylistItem(userName : String, playlistItemId : String) : Completable

    fun getPlaylistItems(userName : String) : Maybe<List<PlaylistItemDTO>>

    fun insertPlaylistItem(playlistItem : PlaylistItemDTO) : Completable

    fun getCount(userName : String) : Maybe<Int>

}
