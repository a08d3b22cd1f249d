package com.dorroria.ondaceroradio.ui.main.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.utils.Event
import java.util.ArrayList

/**
 * Home screen presenter contract; the view observes the LiveData members, and several of them wrap
 * their payloads in Event.
 */
interface HomePresenter {
    fun mapToItems(livePrograms: List<*>): ArrayList<*>
    fun onProgramSelected(program: ProgramVO)
    val connectionLiveData: MutableLiveData<Boolean>
    val currentStationName: String
    val loadingState: MutableLiveData<Boolean>
    val nowPlayingLiveData: MutableLiveData<LiveVO>
    val scheduleLiveData: MutableLiveData<*>
    val signalLiveData: MutableLiveData<*>
    val stationLiveData: MutableLiveData<StationVO?>
    val titleLiveData: LiveData<LiveItemVO>
    /**
     * isPlaying may be null, so implementations must handle an unknown playback state.
     */
    fun buildLiveItem(live: LiveVO, stationName: String, isPlaying: Boolean?): ArrayList<*>
    fun trackPageView(pageName: String)
    /**
     * The signal, the channel and the isLocal flag together choose what is played.
     */
    fun playLiveSignal(
        signal: LiveVO,
        playbackChannel: AudioServiceManager.LiveSignalChannel,
        isLocal: Boolean,
    )
    fun sortPrograms(programs: List<*>): List<*>
    fun showMessage(message: String)
    fun setPlayerVisible(isVisible: Boolean)
    fun buildProgramItems(programs: List<*>): ArrayList<*>
    fun startPolling()
    fun filterLiveItems(items: List<*>): ArrayList<*>
    fun stopPlayback()
    fun removeDuplicates(items: List<*>): ArrayList<*>
    fun sortByDate(items: List<*>): ArrayList<*>
    fun openUrl(url: String)
    fun convertToViewItems(programs: List<*>): ArrayList<*>
    fun groupByKey(items: List<*>): ArrayList<*>
    fun requestSection(value: String)
    fun loadProgram(value: String)
    /**
     * This is the only list builder that may return null, so callers must check before use.
     */
    fun buildProgramList(stationName: String, programs: List<*>): ArrayList<*>?
    fun buildItems(programs: List<*>, context: Context, stationName: String): ArrayList<*>
    fun buildProgramDetail(program: ProgramVO): ArrayList<*>
    fun refreshContent()
    fun filterPrograms(programs: List<*>): List<*>
    /**
     * Each emission pairs a string with a flag inside an Event.
     */
    val favoritesLiveData: MutableLiveData<Event<Pair<String, Boolean>>>
    val programsLiveData: MutableLiveData<Event<List<*>>>
    fun trackEvent(
        pageName: String,
        action: String,
    )
    fun selectItem(value: String)
    val podcastLiveData: MutableLiveData<Event<List<*>>>
    val errorLiveData: MutableLiveData<Event<String>>
    /**
     * Both visibility flags travel in one Pair, so observers update them together from a single
     * emission.
     */
    val visibilityLiveData: MutableLiveData<Pair<Boolean, Boolean>>
}
