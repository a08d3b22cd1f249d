package com.dorroria.ondaceroradio.ui.main.radio.playlist

/**
 * Marks the adapters whose rows the playlist's ItemTouchHelper drags (PlaylistAdapter).
 * ItemTouchHelperCallback reports each move of a dragged row through onItemMove, and the drop through
 * onItemDropped.
 */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDropped()
}
