/*
 * Loads a program's audios page by page from a link and publishes the results and UI actions
 * through LiveData. loadProgramDetail fetches the first page once and resets the offset, while
 * loadNextPage appends later pages to the same list. Both advance the shared pagination inside the
 * RxJava map step and set loading around the request. The other methods only publish values: a
 * play list built around a chosen audio, the audio to download, or an audio's playback state, and
 * reload tracks an event.
 */
package com.dorroria.ondaceroradio.ui.programdetail.programnotedaudios

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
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

class ProgramNotedAudiosPresenterImpl(
    private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
    private val paginationMapper: PaginationMapper,
    private val launchMgr: OndaCeroLaunchMgr
) : BasePresenter(), ProgramNotedAudiosPresenter {

	private val audiosLiveData = MutableLiveData<MutableList<BaseAudioVO>>()
	private val audioStateLiveData = MutableLiveData<Pair<String, String>>()
	private val selectedAudioLiveData = MutableLiveData<BaseAudioVO>()
	private val audioListLiveData = MutableLiveData<MutableList<BaseAudioVO>>()
    /**
     * Set before each request and cleared on both success and error.
     */
    private var loading = false

	/**
	 * Starts as a default PaginationVO and is replaced by the mapped pagination of each response.
	 */
	private var pagination: PaginationVO? = PaginationVO()

	override fun getPagination(): PaginationVO? = pagination
	override fun getPlaylistActionEvents(): MutableLiveData<BaseAudioVO> = selectedAudioLiveData
	override fun getAudioListState(): MutableLiveData<MutableList<BaseAudioVO>> = audiosLiveData
	override fun getPlaybackState(): MutableLiveData<Pair<String, String>> = audioStateLiveData
	override fun getTooltipState(): MutableLiveData<MutableList<BaseAudioVO>> = audioListLiveData
	override fun isLoading(): Boolean = loading

    /**
     * Whether the first page still has to be loaded; once it has, further initial loads are skipped.
     */
    private var firstLoad = true

	override fun loadProgramDetail(programTabUrl: String) {
        // firstLoad is cleared only on success, so a failed first load can run again.
        if(!firstLoad){
            return
        }
        loading = true
        // The first page always starts at offset 0, whatever earlier pages moved it to.
        pagination!!.offset = 0
        // Created here so that errors also carry the stack trace of this call site
        val sharperException = RxSharperException()
        getAudiosFromLinkUseCase.getAudios(programTabUrl, pagination!!.offset, pagination!!.size)
            .map { audiosPaginatedData ->
                // store the received pagination and move the offset past the loaded page
                pagination = paginationMapper.map(audiosPaginatedData)
                // With offset 0 and size 20 in the response, the next page is requested at offset
                // 20. This step runs on the io thread, before results reach the main thread.
                pagination!!.offset += pagination!!.size
                paginatedListBaseAudioMapper.map(audiosPaginatedData)
            }
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    audiosLiveData.value = list.toMutableList()
                    loading = false
                    firstLoad = false
                },
                {
                    loading = false
                    logWithContext(it)
                }
            )
            .let { addDisposable(it) }
    }

    override fun loadNextPage(programTabUrl: String) {
        loading = true
        // Created here so that errors also carry the stack trace of this call site
        val sharperException = RxSharperException()
        getAudiosFromLinkUseCase.getAudios(programTabUrl, pagination!!.offset, pagination!!.size)
            .map { audiosPaginatedData ->
                // store the received pagination and move the offset past the loaded page
                pagination = paginationMapper.map(audiosPaginatedData)
                pagination!!.offset += pagination!!.size
                paginatedListBaseAudioMapper.map(audiosPaginatedData)
            }
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { audios ->
                    audiosLiveData.value?.let { currentAudios ->
                        currentAudios.addAll(audios)
                        // The list was changed in place, so it is set again so that observers see
                        // the update.
                        audiosLiveData.value = currentAudios
                    }
                    loading = false
                },
                {
                    loading = false
                    logWithContext(it)
                }
            )
            .let { addDisposable(it) }
    }

	override fun playAudio(audio: BaseAudioVO) {
		val notedAudios: List<BaseAudioVO> = audiosLiveData.value ?: emptyList()
		// indexOf uses equals, so an audio that is not in the loaded list is ignored. Any call
		// made before the first page arrives is ignored too.
		if (notedAudios.indexOf(audio) == -1 || notedAudios.indexOf(audio) >= notedAudios.size)
			return

		// When the first item is chosen, AudioUtils.firstTenItems builds the list from the whole
		// list. For any other item, AudioUtils.recentItemsEndingAt builds it for that audio.
		val newNotedAudios = if(audio == notedAudios[0])
            AudioUtils.firstTenItems(notedAudios)
        else
            AudioUtils.recentItemsEndingAt(audio, notedAudios)

        // Observers read this list through getTooltipState.
        audioListLiveData.value = newNotedAudios
	}

	override fun downloadAudio(baseAudioVO: BaseAudioVO) {
		// Only publishes the audio to observers of getPlaylistActionEvents; no download starts
		// here.
		selectedAudioLiveData.value = baseAudioVO
	}

	override fun updateAudioState(audioId: String, state: String) {
		// The pair reaches observers of getPlaybackState as audioId first, state second.
		audioStateLiveData.value = Pair(audioId, state)
	}

	override fun reload() {
        // Reloads no data; it only tracks an event through launchMgr.
        launchMgr.trackEvent(OndaceroEvents.EVENT46.getValue())
    }
}
