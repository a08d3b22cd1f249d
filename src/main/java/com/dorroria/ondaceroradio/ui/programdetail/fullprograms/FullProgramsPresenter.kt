package com.dorroria.ondaceroradio.ui.programdetail.fullprograms

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PaginationVO

/**
 * Its LiveData fields are observed by FullProgramsFragment with viewLifecycleOwner.
 */
interface FullProgramsPresenter {
    val fullProgramsData: MutableLiveData<List<BaseAudioVO>>
    /**
     * Carries the selected audio.
     */
    val errorData: MutableLiveData<BaseAudioVO>
    val audioData: MutableLiveData<List<BaseAudioVO>>
    val paginationData: MutableLiveData<Pair<String, String>>
    /**
     * Read by the scroll listener. While null, no further page is requested.
     */
    val pagination: PaginationVO?
    val isLoading: Boolean
    fun playAudio(audio: BaseAudioVO)
    fun retry()
    fun selectAudio(audio: BaseAudioVO)
    fun loadTabContent(programName: String, programTabUrl: String)
    fun loadNextPage(programTabUrl: String)
    fun selectTab(tabUrl: String)

    /**
     * The row's play button: the audio is played with the ones around it, as playAudio publishes.
     */
    fun setSelectedProgram(audio: BaseAudioVO) = playAudio(audio)

    /**
     * The row's share option: the audio is published as the selected audio, which the screen
     * shares.
     */
    fun shareSelectedAudio(audio: BaseAudioVO) = selectAudio(audio)
}
