package com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PaginationVO

interface ProgramNotedAudiosPresenter {
    fun loadProgramDetail(programDetailUrl: String)
    fun loadNextPage(programDetailUrl: String)
    fun getAudioListState(): MutableLiveData<*>
    fun updateAudioState(audioId: String, listPlaylistAction: String)
    fun getPlaylistActionEvents(): MutableLiveData<*>
    fun getPlaybackState(): MutableLiveData<*>

    fun downloadAudio(audio: BaseAudioVO)
    fun playAudio(audio: BaseAudioVO)
    fun getTooltipState(): MutableLiveData<*>
    fun reload()
    /**
     * Checked by the fragment's scroll listener. No next page is requested while this is true or
     * while getPagination returns null.
     */
    fun isLoading(): Boolean
    fun getPagination(): PaginationVO?

    /**
     * The row's play button: the audio is played with the ones around it, as playAudio publishes.
     */
    fun setSelectedProgram(audio: BaseAudioVO) = playAudio(audio)

    /**
     * The row's share option: the audio goes to the playlist action events, which the screen
     * shares.
     */
    fun shareSelectedAudio(audio: BaseAudioVO) = downloadAudio(audio)

    /**
     * The audio now selected for playback from the program detail: its id and state go to the
     * playback state, as updateAudioState publishes them.
     */
    fun setSelectedAudio(audioId: String, state: String) = updateAudioState(audioId, state)
}
