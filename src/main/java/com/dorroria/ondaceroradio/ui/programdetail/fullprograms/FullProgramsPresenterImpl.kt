/*
 * Loads a program tab's audios page by page and publishes them, with playback selections and tab
 * state, through LiveData the fragment observes. selectTab fetches the first page and loadNextPage
 * appends later ones; both run the request on the io scheduler, update pagination from the
 * response and deliver on the main thread. The shared offset ties the calls together, since each
 * response moves it to the start of the next page. playAudio builds a playback list only from
 * audios already loaded.
 */
package com.dorroria.ondaceroradio.ui.programdetail.fullprograms

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PaginationVO
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.AudioUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class FullProgramsPresenterImpl(
        private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
        private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
        private val paginationMapper: PaginationMapper,
        private val launchMgr: OndaCeroLaunchMgr
) : BasePresenter(), FullProgramsPresenter {

    /**
     * Stored as a MutableList so later pages can be appended in place.
     */
    val audioListLiveData = MutableLiveData<List<BaseAudioVO>>()
    private val filteredListLiveData = MutableLiveData<List<BaseAudioVO>>()
    private val audioStateLiveData = MutableLiveData<Pair<String, String>>()
    val selectedAudioLiveData=MutableLiveData<BaseAudioVO>()
   /**
    * Replaced on each response, with offset already moved to the next page start.
    */
   override var pagination=PaginationVO()
    /**
     * Set when a request starts and cleared on success and error alike; exposed as isLoading.
     */
    private var loading=false
    /**
     * Stays true until a first page arrives, so selectTab fetches only once after a success but
     * can try again after an error.
     */
    private var initialLoadPending=true

    override fun selectAudio(baseAudioVO: BaseAudioVO)=
        selectedAudioLiveData.setValue(baseAudioVO)

    override val errorData get()=selectedAudioLiveData

    override val isLoading get()=loading

    override fun retry() {
        launchMgr.trackEvent(
                OndaceroEvents.EVENT46.getValue())
    }

    override fun selectTab(programTabUrl: String) {
        if (!initialLoadPending) return
        loading=true
        // The first page always starts at offset 0, whatever paging happened before.
        pagination.offset=0
        // Errors are wrapped with an exception created here so the log shows where the request started
        val sharperException = RxSharperException()
        addDisposable(getAudiosFromLinkUseCase.execute(
                programTabUrl,
                pagination.offset,
                pagination.size)
                .map { paginationToDataThenReturn(it) }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                {onFullprogramsAudiosRequestSucessfulForFirstLoad(it)},
                {onFullProgramsRequestError(it)}))
    }

    private fun onFullProgramsRequestError(throwable: Throwable) {
        logWithContext(throwable)
        loading=false
    }

    private fun onFullprogramsAudiosRequestSucessfulForFirstLoad(list: List<BaseAudioVO>) {
        // Copied to a mutable list because the next-page handler casts it and appends to it.
        audioListLiveData.value = list.toMutableList()
        initialLoadPending=false
        loading=false
    }
    private fun onNextProgramsRequestError(throwable: Throwable) {
        logWithContext(throwable)
        loading=false
    }
    private fun onNextProgramsAudiosRequestSucessful(list: List<BaseAudioVO>) {
        // Appends in place and re-sets the value so observers fire; if no first page was stored,
        // the new page is dropped.
        val actualValue=audioListLiveData.value as MutableList<BaseAudioVO>?
        actualValue?.let{
            it.addAll(list)
            audioListLiveData.value = it
        }
        loading=false

    }

    /**
     * Publishes the list of audios to play for the selected audio, built from the loaded list.
     */
    override fun playAudio(audio: BaseAudioVO) {
        audioListLiveData
            .value?.let {fullList->
            val index=fullList.indexOf(audio)
            // An audio missing from the loaded list publishes nothing; the head of the list goes
            // to AudioUtils.firstTenItems, any other audio to AudioUtils.recentItemsEndingAt.
            if ((index == -1) || ((index!=-1) && (index>=fullList.size))) return@let
            filteredListLiveData.value =if (audio==fullList[0]) AudioUtils.firstTenItems(fullList
            )
            else AudioUtils.recentItemsEndingAt(audio,fullList)
        }
    }

    /**
     * Continues from the offset left by the last response, with no guard of its own against
     * overlapping calls.
     */
    override fun loadNextPage(programTabUrl: String){
        loading=true
        // Errors are wrapped with an exception created here so the log shows where the request started
        val sharperException = RxSharperException()
        addDisposable(getAudiosFromLinkUseCase.execute(
                programTabUrl,
                pagination.offset,
                pagination.size)
                .map { paginationToDataThenReturn(it) }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {onNextProgramsAudiosRequestSucessful(it)},
                        {onNextProgramsRequestError(it)}))
                }

    override val fullProgramsData get()=audioListLiveData

    private fun paginationToDataThenReturn(paginatedListBaseAudioBO: PaginatedListBaseAudioBO): List<BaseAudioVO> {
        pagination= paginationMapper.toPagination(paginatedListBaseAudioBO)
        // A response mapped to offset 0 and size 20 leaves offset 20 for the next loadNextPage.
        pagination.offset+=pagination.size
        return paginatedListBaseAudioMapper.toAudioList(paginatedListBaseAudioBO)
    }

    /**
     * Stores the pair that paginationData exposes to observers.
     */
    override fun loadTabContent(audioId: String,state: String)=
        audioStateLiveData.setValue(Pair(audioId,state))

    override val paginationData get()= audioStateLiveData

    override val audioData get()=filteredListLiveData
}
