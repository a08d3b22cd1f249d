package com.dorroria.ondaceroradio.ui.main.radio.playlist

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.entity.ProgramVO

/**
 * Exposes playlist state as LiveData and the actions that change it, for the playlist screen to
 * observe and call.
 */
interface PlaylistPresenter {
  val playingStatus: MutableLiveData<*>
  val loadingState: MutableLiveData<*>
  val selectedItem: MutableLiveData<BaseAudioVO>
  val playlistItems: MutableLiveData<List<PlaylistItemVO>>

  fun getPlaylist()
  fun refreshPlaylist()
  fun updatePlaylist(items: ArrayList<*>, lifecycle: androidx.lifecycle.c)
  fun clearPlaylist()
  fun removeItem(item: PlaylistItemVO)
  fun playItem(item: PlaylistItemVO)
  /**
   * The callback receives the resulting media metadata and queue list once the item has been
   * added.
   */
  fun addToProgramPlaylist(item: BaseAudioVO, program: ProgramVO, argument: (metadata: MediaMetadataCompat, queueList: List<QueueItem>) -> Unit?)

  fun addToPlaylist(item: BaseAudioVO, argument: (metadata: MediaMetadataCompat, queueList: List<QueueItem>) -> Unit?)

  fun updatePlaylistItem(oldItemId: String, newItemId: String)

  /**
   * Receives the tracking-enabled flag from PlaylistFragment.setTrackingEnabled.
   */
  fun onVisibilityChanged(isVisible: Boolean)
}
