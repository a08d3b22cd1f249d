/*
 * Declares updating a list of playlist items, reported through one Completable.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import io.reactivex.Completable

interface UpdatePlaylistItemsUseCase {
    fun update(playlistItems: ArrayList<PlaylistItemBO>): Completable
}
