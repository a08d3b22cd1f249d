package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import io.reactivex.Single

interface GetPlaylistItemsUseCase {
    /** The logged user's playlist, with each item's stored progress. */
    fun getPlaylistItems(): Single<List<PlaylistItemBO>>

    fun execute(): Single<List<PlaylistItemBO>> = getPlaylistItems()
}
