/*
 * Callback for the playlist presenter, chosen by case: 0 maps business items to view items, 4
 * publishes view items sorted with LoadPlaylistItemsComparator, and every other case logs its
 * argument as a Throwable.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist

import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.shared.entity.PlaylistItemVO

class PlaylistPresenterCallback(private val presenter: PlaylistPresenterImpl, private val case: Int) :
    Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        when(case) {
            0 -> return (p1 as List<PlaylistItemBO>).map { presenter.playlistItemMapper.toPlaylistItemVO(it) }
            1 -> presenter.logError(p1 as Throwable)
            2 -> presenter.logError(p1 as Throwable)
            3 -> presenter.logError(p1 as Throwable)
            4 -> presenter.playlistItems.value =
                (p1 as List<PlaylistItemVO>).sortedWith(LoadPlaylistItemsComparator())
            else -> presenter.logError(p1 as Throwable)
        }
        // Every case except 0 returns Unit. An argument of the wrong type throws
        // ClassCastException.
        return Unit
    }
}
