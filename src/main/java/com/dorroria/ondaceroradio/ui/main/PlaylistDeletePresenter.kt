package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.MutableLiveData

interface PlaylistDeletePresenter {

    /**
     * Unit values carry no data; observers only learn that an event happened.
     */
    val playlistDeleteResult: MutableLiveData<Unit>
    val playlistDeleteError: MutableLiveData<Unit>

    fun removeFromPlaylist(programId: String)
    fun confirmPlaylistRemoval(programId: String)
}
