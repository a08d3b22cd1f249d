package com.dorroria.ondaceroradio.ui.programdetail.fullprograms

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PaginationVO

/**
 * Its LiveData fields are observed by FullProgramsFragment with viewLifecycleOwner.
 */
interface FullProgramsPresenter {
    val fullProgramsData: MutableLiveData<FullProgramsDataWrapper>
    /**
     * Carries only the error signal, with no payload.
     */
    val errorData: MutableLiveData<Unit>
    val audioData: MutableLiveData<BaseAudioVO>
    val paginationData: MutableLiveData<PaginationVO>
    /**
     * Read by the scroll listener. While null, no further page is requested.
     */
    val pagination: PaginationVO?
    val isLoading: Boolean
    fun loadAudio(audio: BaseAudioVO)
    fun retry()
    fun selectAudio(audio: BaseAudioVO)
    fun loadTabContent(programName: String, programTabUrl: String)
    fun loadNextPage(programTabUrl: String)
    fun selectTab(tabUrl: String)
}
