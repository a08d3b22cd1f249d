package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.MutableLiveData

interface PlaylistDeletePresenter {

    /**
     * playlistDeleteResult carries the id of the item to remove; playlistDeleteError is true when
     * a removal failed.
     */
    val playlistDeleteResult: MutableLiveData<String>
    val playlistDeleteError: MutableLiveData<Boolean>

    fun removePlaylistItem(programId: String)
    fun confirmPlaylistRemoval(programId: String)
}
