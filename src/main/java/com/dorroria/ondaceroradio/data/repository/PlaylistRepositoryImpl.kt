/*
 * Implements the playlist contract on top of a local data source. On the way in, the mapper turns
 * DTOs into the stored form; on the way out, it turns them back into DTOs. Delete and count pass
 * straight through without mapping.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.PlaylistDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO
import com.dorroria.ondaceroradio.data.mapper.PlaylistItemMapper
import io.reactivex.Completable
import io.reactivex.Maybe

class PlaylistRepositoryImpl constructor(
    private val playlistDataSourceLocal: PlaylistDataSourceLocal,
    val playlistItemMapper: PlaylistItemMapper
) : PlaylistRepository {

    override fun insertPlaylistItems(playlistItems: ArrayList<PlaylistItemDTO>): Completable {
        // The batch goes to updatePlaylistItems rather than an insert call. Each DTO is mapped,
        // and the result is wrapped in a new ArrayList because map yields a List.
        return playlistDataSourceLocal.updatePlaylistItems(ArrayList(playlistItems.map { playlistItemMapper.toDao(it) }))
    }

    override fun deletePlaylistItem(userName: String, playlistItemId: String): Completable {
        return playlistDataSourceLocal.deletePlaylistItem(userName, playlistItemId)
    }

    override fun getPlaylistItems(userName : String): Maybe<List<PlaylistItemDTO>> {
        // Mapping happens inside the Maybe, so an empty Maybe stays empty and conversion runs only
        // when the source emits a list.
        return playlistDataSourceLocal.getPlaylistItems(userName).map {
            return@map it.map { item ->  playlistItemMapper.toDto(item) }
        }
    }

    override fun insertPlaylistItem(playlistItem: PlaylistItemDTO): Completable {
        return playlistDataSourceLocal.insertPlaylistItem(playlistItemMapper.toDao(playlistItem))
    }

    override fun getCount(userName: String): Maybe<Int> {
        return playlistDataSourceLocal.getCount(userName)
    }
}
