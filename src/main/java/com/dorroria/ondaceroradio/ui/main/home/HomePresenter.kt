/*
 * Declares the home screen presenter's contract: load, play and tracking operations called by the
 * view, plus LiveData fields through which the presenter publishes programs, favorites, podcasts,
 * signals, now-playing state, errors and loading state. A group of methods turns value objects
 * such as stations, programs, playlists and favorites into ArrayList<MediaMetadataCompat>, the
 * metadata type of Android's media support library. Every stream except titleLiveData is exposed
 * as MutableLiveData, so any holder of the presenter can also post to it.
 */
package com.dorroria.ondaceroradio.ui.main.home

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.ondaceroradio.entity.SuperHighlightVO
import com.dorroria.shared.utils.Event
import java.util.ArrayList

interface HomePresenter {
    fun mapToItems(livePrograms: List<String>): ArrayList<MediaMetadataCompat>
    fun onProgramSelected(program: ProgramVO)
    val connectionLiveData: MutableLiveData<BaseAudioVO?>
    val currentStationName: String
    val loadingState: MutableLiveData<Boolean>
    /**
     * Each value pairs the current live item with a flag; the value itself may also be null, so
     * observers must handle that case.
     */
    val nowPlayingLiveData: MutableLiveData<Pair<LiveItemVO, Boolean>?>
    /**
     * Strings are wrapped in the shared Event type rather than posted bare.
     */
    val scheduleLiveData: MutableLiveData<Event<String>>
    val signalLiveData: MutableLiveData<List<BaseAudioVO>?>
    /**
     * Despite its name this stream carries SuperHighlightVO items, not stations.
     */
    val stationLiveData: MutableLiveData<List<SuperHighlightVO>?>
    val titleLiveData: LiveData<LiveItemVO>
    fun buildLiveItem(live: LiveVO, stationName: String?, isPlaying: Boolean?): ArrayList<MediaMetadataCompat>
    fun loadPodcastInfo(url: String)
    fun playLiveSignal(
        signal: LiveVO,
        playbackChannel: AudioServiceManager.LiveSignalChannel,
        isLocal: Boolean,
    )
    /**
     * Both the input and the result are nullable, so callers must handle a null list;
     * filterPrograms has the same shape for playlist items.
     */
    fun sortPrograms(programs: List<FavoriteVO>?): List<BaseAudioVO>?
    fun loadProgramsInfo(url: String)
    fun loadNewsHomeUrl(visible: Boolean)
    fun buildProgramItems(program: ProgramVO): ArrayList<MediaMetadataCompat>
    fun startPolling()
    fun filterLiveItems(items: List<BaseAudioVO>): ArrayList<MediaMetadataCompat>
    fun stopPlayback()
    fun removeDuplicates(items: List<BaseAudioVO>): ArrayList<MediaMetadataCompat>
    fun sortByDate(items: List<ProgramSectionVO>): ArrayList<MediaMetadataCompat>
    fun openUrl(url: String)
    fun convertToViewItems(programs: List<PlaylistItemVO>): ArrayList<MediaMetadataCompat>
    fun groupByKey(key: String?, items: List<ProgramVO>): ArrayList<MediaMetadataCompat>
    fun loadLastBulletin(url: String)
    fun loadProgram(value: String)
    /**
     * One item per station; the context gives the package name.
     */
    fun buildProgramList(stations: List<StationVO>, context: Context, root: String): ArrayList<MediaMetadataCompat>
    fun loadInitialPrograms(programTabUrl: String)
    fun limitItems(programs: List<FavoriteVO>): ArrayList<MediaMetadataCompat>
    fun refreshContent()
    fun filterPrograms(programs: List<PlaylistItemVO>?): List<BaseAudioVO>?
    /**
     * Each emission is the mapped cover list, or null when the load failed.
     */
    val favoritesLiveData: MutableLiveData<List<PropertyVO>?>
    val programsLiveData: MutableLiveData<List<ProgramVO>?>
    fun trackEvent(
        pageName: String,
        action: String,
    )
    fun markFavorites(tabs: List<PropertyVO>): ArrayList<MediaMetadataCompat>
    val podcastLiveData: MutableLiveData<List<ProgramVO>?>
    val errorLiveData: MutableLiveData<LiveItemVO?>
    val visibilityLiveData: MutableLiveData<Pair<String, String>>
}
