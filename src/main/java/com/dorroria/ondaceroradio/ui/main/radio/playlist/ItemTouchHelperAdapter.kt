package com.dorroria.ondaceroradio.ui.main.radio.playlist

/**
 * Marks the adapters whose rows the playlist's ItemTouchHelper drags (PlaylistAdapter). The
 * callers call no member of it.
 */
interface ItemTouchHelperAdapter
