/*
 * Declares removing a playlist item by id as a Completable.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import io.reactivex.Completable

interface RemovePlaylistItemUseCase {
    fun remove(playlistItemId: String): Completable
}
