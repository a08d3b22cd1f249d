/*
 * Passes each playlist operation straight through to the PlaylistItemsApiDB it is given, with no
 * mapping, and returns that database's Rx result as is. The user name scopes reads, counts and
 * deletes, while inserts and updates take the item objects themselves.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB

import io.reactivex.Completable
import io.reactivex.Maybe

import java.util.ArrayList

class PlaylistDataSourceLocalImpl(private val playlistItemsApiDB: PlaylistItemsApiDB) : PlaylistDataSourceLocal {

    override fun updatePlaylistItems(playlistItems: ArrayList<PlaylistItemDAO>): Completable {
        return playlistItemsApiDB.updateAll(playlistItems)
    }

    override fun deletePlaylistItem(userName: String, playlistItemId: String): Completable {
        // Identifies the item by both the user name and the item id.
        return playlistItemsApiDB.delete(userName, playlistItemId)
    }

    override fun getPlaylistItems(userName: String): Maybe<List<PlaylistItemDAO>> {
        return playlistItemsApiDB.getAll(userName)
    }

    override fun insertPlaylistItem(playlistItem: PlaylistItemDAO): Completable {
        return playlistItemsApiDB.insert(playlistItem)
    }

    /**
     * The number of the user's playlist items.
     */
    override fun getCount(userName: String): Maybe<Int> {
        return playlistItemsApiDB.getCount(userName)
    }
}
