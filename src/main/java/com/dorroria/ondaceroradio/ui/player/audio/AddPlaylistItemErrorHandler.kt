/*
 * Error callback that rethrows every error it receives, wrapped in a CompositeException.
 */
package com.dorroria.ondaceroradio.ui.player.audio

import io.reactivex.exceptions.CompositeException

class AddPlaylistItemErrorHandler : (@ParameterName(name = "error") Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        throw CompositeException(error, null)
    }
}
