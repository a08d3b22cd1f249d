/*
 * Declares adding one playlist item, with completion or failure reported through a Completable.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import io.reactivex.Completable

interface AddPlaylistItemUseCase {
    fun add(playlistItem: PlaylistItemBO): Completable
}
