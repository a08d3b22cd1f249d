/*
 * Presenter for a program section screen that loads a program, a section and a paged audio list
 * through use cases and publishes the results in LiveData for the view. Each load maps the result
 * on a background scheduler, then sets LiveData on the Android main thread; its errors are wrapped
 * with the subscribing call site and then dropped. The audio list depends on setAudioList storing
 * the "audios" link first, after which retryLoad fetches further pages from the same link using
 * the shared pagination and loading state. Page views go to both launchMgr and comscoreManager,
 * and the section, program path and section name are kept so refreshList can send the page view
 * again.
 */
package com.dorroria.ondaceroradio.ui.sectiondetail

import androidx.lifecycle.MutableLiveData

import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.usecase.sections.GetProgramSectionDetailUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.LinkVO
import com.dorroria.shared.entity.PaginationVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.mapper.ProgramSectionMapper
import com.dorroria.shared.metrics.launch.LaunchMgr
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.AudioUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Each subscription is passed to addDisposable from BasePresenter.
 */
class SectionDetailPresenterImpl(
    private val getProgramDetailUseCase: GetProgramDetailUseCase,
    private val programMapper: ProgramMapper,
    private val getProgramSectionDetailUseCase: GetProgramSectionDetailUseCase,
    private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    private val programSectionMapper: ProgramSectionMapper,
    private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
    private val paginationMapper: PaginationMapper,
    private val launchMgr: OndaCeroLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(), SectionDetailPresenter {

    private val programLiveData: MutableLiveData<ProgramVO> = MutableLiveData()
    private val sectionLiveData: MutableLiveData<ProgramSectionVO> = MutableLiveData()
    private val newsListLiveData: MutableLiveData<List<BaseAudioVO>> = MutableLiveData()
    /**
     * Filled by trackEvent and handed out by getErrorState, so observers of the error state
     * receive the (audioId, state) pairs.
     */
    private val playbackEventLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData()
    private val audioToggleLiveData: MutableLiveData<Pair<String, Boolean>> = MutableLiveData()
    private val programListLiveData: MutableLiveData<MutableList<BaseAudioVO>> = MutableLiveData()
    private val loadingStateLiveData: MutableLiveData<BaseAudioVO> = MutableLiveData()
    /**
     * Replaced by the mapped pagination of each audio page response, then moved forward by one
     * page size.
     */
    private var pagination = PaginationVO()
    /**
     * reloadContent returns early only while this is false and resetList is not true;
     * sectionDetailLoaded gates loadSectionData the same way.
     */
    private var programDetailLoaded = true
    private var sectionDetailLoaded = true
    private var loading = false
    /**
     * Set by setAudioList; retryLoad does nothing while it is null.
     */
    private var audioListLink: String? = null
    private var sectionPlaying: ProgramSectionVO? = null
    private var programPath: String? = null
    private var sectionName: String? = null

    override fun getProgram(): MutableLiveData<ProgramVO> {
        return programLiveData
    }

    override fun getProgramList(): MutableLiveData<MutableList<BaseAudioVO>> {
        return programListLiveData
    }

    override fun getNewsList(): MutableLiveData<List<BaseAudioVO>> {
        return newsListLiveData
    }

    override fun getSection(): MutableLiveData<ProgramSectionVO> {
        return sectionLiveData
    }

    override fun getLoadingState(): MutableLiveData<BaseAudioVO> {
        return loadingStateLiveData
    }

    override fun getErrorState(): MutableLiveData<Pair<String, String>> {
        return playbackEventLiveData
    }

    /**
     * Returns the current object; each loaded page assigns a new one, so a reference kept by the
     * caller stops following later pages.
     */
    override fun getPagination(): PaginationVO {
        return pagination
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun reloadContent(
        programUrl: String,
        resetList: Boolean?
    ) {
        Timber.i("AUTO program loadProgramDetail $resetList")
        // A null resetList counts as false here, so only an explicit true forces the reload.
        if (!programDetailLoaded && resetList != true) {
            return
        }
        // Keeps the subscribing call site in the error's trace
        val sharperException = RxSharperException()
        addDisposable(
            getProgramDetailUseCase
                .getProgramDetail(programUrl)
                .subscribeOn(Schedulers.io())
                .map { programMapper.map(it as com.dorroria.ondaceroradio.usecase.entity.ProgramBO) }
                .onErrorResumeNext { error -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    programLiveData.setValue(it)
                }, {
                    // do nothing
                })
        )
    }

    override fun loadSectionData(
        programSectionDetailUrl: String,
        programPath: String?,
        sectionName: String?,
        loadSection: Boolean?
    ) {
        if (!sectionDetailLoaded && loadSection != true) {
            return
        }
        // Keeps the subscribing call site in the error's trace
        val sharperException = RxSharperException()
        addDisposable(
            getProgramSectionDetailUseCase
                .getProgramSectionDetail(programSectionDetailUrl)
                .map(programSectionMapper::map)
                .map { programSection ->
                    // Remembered so the page view can be tracked again later
                    sectionPlaying = programSection
                    this.programPath = programPath
                    this.sectionName = sectionName
                    // This runs upstream of observeOn, so the page view is sent before the section
                    // reaches sectionLiveData and not on the main thread.
                    trackPageView(programSection, programPath, sectionName)
                    programSection
                }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    sectionLiveData.setValue(it)
                }, {
                    // do nothing
                })
        )
    }

    fun trackPageView(programSection: ProgramSectionVO, programPath: String?, sectionName: String?) {
        val name = programSection.name
        // programPath is prefixed as given with no slash added; a null path gives
        // "/programa/undefined/" followed by the slug of the section name.
        val programSectionPath = "${programPath ?: "/programa/undefined/"}${LaunchMgr.toSlug(name)}"
        launchMgr.trackPage(RadioPageMetrics(programSectionPath, name).apply {
            this.previousEvent = sectionName
            this.previousAction = name
            this.tracked = loaded
        }, false)
        // Every page view, first or repeated through refreshList, also sends a comscore view
        // event.
        comscoreManager.notifyViewEvent()
    }

    override fun applyFilter(audioId: String, active: Boolean) {
        audioToggleLiveData.setValue(Pair(audioId, active))
    }

    override fun playAudio(audio: BaseAudioVO) {
        // Nothing happens while no audio list has been loaded.
        val audios          = newsListLiveData.value ?: return
        val currentAudioPos = audios.indexOf(audio)

        // indexOf compares by equality, so an audio not found in the loaded list is ignored.
        if (currentAudioPos == -1 || currentAudioPos >= audios.size) {
            return
        }
        // Only the first row of the list uses firstTenItems; any other row uses
        // recentItemsEndingAt with that audio. The result is published through
        // programListLiveData.
        val filteredList = if (audio == audios[0]) {
            AudioUtils.firstTenItems(audios)
        } else {
            AudioUtils.recentItemsEndingAt(audio, audios)
        }
        programListLiveData.setValue(filteredList)
    }

    override fun trackEvent(audioId: String, state: String) {
        playbackEventLiveData.setValue(Pair(audioId, state))
    }

    override fun refreshList() {
        // Does nothing until loadSectionData has mapped a section.
        sectionPlaying?.let {
            trackPageView(it, programPath, sectionName)
        }
    }

    override fun retryLoad() {
        this.audioListLink?.let { link ->
            loading = true
            // Keeps the subscribing call site in the error's trace
            val sharperException = RxSharperException()
            addDisposable(
                getAudiosFromLinkUseCase
                    .execute(link, pagination.offset, pagination.size)
                    .map {
                        // The received pagination is kept and moved past this page, so the next
                        // request asks for the page after it.
                        pagination = paginationMapper.map(it)
                        pagination.offset += pagination.size
                        paginatedListBaseAudioMapper.map(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { error -> throw CompositeException(error, sharperException) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // loading is cleared on both success and failure, so isLoading never stays
                        // true after a completed request. The page joins the pages listed before it.
                        loading = false
                        // A list that is still null counts as empty, so the first page stands
                        // alone.
                        newsListLiveData.setValue(newsListLiveData.value.orEmpty() + it)
                    }, {
                        loading = false
                    })
            )
        }
    }

    override fun resetPlayback() {
        // Only sends the tracking event; no presenter state changes.
        launchMgr.trackEvent(OndaceroEvents.EVENT46.eventName())
    }

    override fun onAudioReady(baseAudioVO: BaseAudioVO, completion: () -> Unit) {
        // The completion runs before the audio is published as the loading state.
        completion.invoke()
        loadingStateLiveData.setValue(baseAudioVO)
    }

    override fun setAudioList(links: ArrayList<LinkVO>) {
        // Only the first link whose rel is "audios" is used; without one the call does nothing.
        links.firstOrNull {
            it.rel == "audios"
        }?.let {
            // The section comes again on each return to the screen (onConnectionReady reloads it):
            // a list already loaded from this link keeps its pages and its rows.
            if (it.href == audioListLink && newsListLiveData.value != null) return
            loading = true
            it.href?.also { link ->
                this.audioListLink = link
                // Keeps the subscribing call site in the error's trace
                val sharperException = RxSharperException()
                addDisposable(
                    getAudiosFromLinkUseCase
                        .execute(link, pagination.offset, pagination.size)
                        .map {
                            pagination = paginationMapper.map(it)
                            // For example, a response with offset 0 and size 20 leaves offset 20,
                            // which retryLoad then requests with size 20.
                            pagination.offset += pagination.size
                            paginatedListBaseAudioMapper.map(it)
                        }
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext { error -> throw CompositeException(error, sharperException) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            loading = false
                            // Unlike retryLoad, this replaces the list with the first page instead
                            // of appending to it.
                            newsListLiveData.setValue(it)
                        }, {
                            loading = false
                        })
                )
            }
        }
    }

    override fun onAudioPlayerFailure() {
        // The flag is changed on the object in place and no new value is set, so observers are not
        // notified again.
        loadingStateLiveData.value?.isLoading = false
    }

    /** The section, program path and section name kept for tracking the page again. */
    var currentSection: ProgramSectionVO?
        get() = sectionPlaying
        set(value) { sectionPlaying = value }
    /**
     * currentProgramId reads and writes programPath, and currentSectionId below reads and writes
     * sectionName, so setting either changes what refreshList sends.
     */
    var currentProgramId: String?
        get() = programPath
        set(value) { programPath = value }
    var currentSectionId: String?
        get() = sectionName
        set(value) { sectionName = value }

    /**
     * Sends a page view only; unlike loadSectionData it fetches nothing and stores no section,
     * path or name for refreshList.
     */
    fun loadSection(section: ProgramSectionVO, programPath: String?, sectionName: String?) = trackPageView(section, programPath, sectionName)
}
