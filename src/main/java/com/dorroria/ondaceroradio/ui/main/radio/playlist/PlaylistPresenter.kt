package com.dorroria.ondaceroradio.ui.main.radio.playlist

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.entity.ProgramVO

/**
 * Exposes playlist state as LiveData and the actions that change it, for the playlist screen to
 * observe and call.
 */
interface PlaylistPresenter {
  /**
   * Null means nothing is playing.
   */
  val playingStatus: MutableLiveData<PlaylistItemVO?>
  /**
   * The queue built by playItem.
   */
  val loadingState: MutableLiveData<ArrayList<PlaylistItemVO>>
  /**
   * The first value is the audio id and the second is the new state.
   */
  val selectedItem: MutableLiveData<Pair<String, String>>
  val playlistItems: MutableLiveData<List<PlaylistItemVO>>

  fun setPlayingItem(item: PlaylistItemVO)
  fun refreshPlaylist()
  fun updateChangedPlaylist(items: ArrayList<PlaylistItemVO>, completion: androidx.lifecycle.c)
  fun clearPlaylist()
  fun playItem(item: PlaylistItemVO)
  fun addToProgramPlaylist(baseAudioVO: BaseAudioVO, program: ProgramVO, completion: (Any, Any) -> Unit)

  fun playlistOptionClicked(baseAudioVO: BaseAudioVO, completion: (Any, Any) -> Unit)

  /**
   * The same option from a list that knows the audio's program: no program lookup is needed.
   */
  fun playlistOptionClicked(baseAudioVO: BaseAudioVO, program: ProgramVO, completion: (Any?, Any?) -> Unit) =
    addToProgramPlaylist(baseAudioVO, program, completion)

  /**
   * The option from a player: completion gets (added, audioId); playlistOptionClicked gives (audio pair, added).
   */
  fun togglePlaylist(baseAudioVO: BaseAudioVO, completion: (Any?, Any?) -> Any?) =
    playlistOptionClicked(baseAudioVO) { _, added -> completion(added, baseAudioVO.audioId) }

  fun updatePlaylistItem(audioId: String, state: String)

  fun resetPlaylist()

  /**
   * Receives the tracking-enabled flag from PlaylistFragment.setTrackingEnabled.
   */
  fun onVisibilityChanged(isVisible: Boolean)

  /**
   * The item whose deletion can still be undone; null once the snackbar is to be dismissed.
   */
  val snackbarItem: MutableLiveData<PlaylistItemVO?>

  fun showNewSnackbar(item: PlaylistItemVO)

  fun removeSnackbar()

  fun trackShareEvent()
}
