/*
 * Declares per-user local playlist storage: writes and bulk updates return Completable, while the
 * item list and its count are read by user name.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO

import io.reactivex.Completable
import io.reactivex.Maybe

import java.util.ArrayList

/**
 * Reads return a Maybe; an empty Maybe completes without emitting.
 */
interface PlaylistDataSourceLocal {
    fun insertPlaylistItem(playlistItem: PlaylistItemDAO): Completable

    fun getPlaylistItems(userName: String): Maybe<List<PlaylistItemDAO>>

    fun deletePlaylistItem(userName: String, playlistItemId: String): Completable

    /**
     * Takes a concrete java.util.ArrayList rather than a List, so callers must build one.
     */
    fun updatePlaylistItems(playlistItems: ArrayList<PlaylistItemDAO>): Completable

    fun getCount(userName: String): Maybe<Int>
}
