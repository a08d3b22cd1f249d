/*
 * Runs search requests on an I/O thread, fills in news audio, and publishes results on the main
 * thread through MutableLiveData fields that the screen observes. searchTerm stores the term in
 * tabsLiveData. updateFilter then runs either an all-types search that feeds the program,
 * audio-cut and web-news streams at once, or updateEntity for one page of a single type.
 * clearSearch resets those streams to empty SearchVOs. Setters such as playAudio, openNews and
 * applyFilter only post a value for the activity's event handlers to act on. Each of the three
 * request subscriptions is passed to addDisposable.
 */
package com.dorroria.ondaceroradio.ui.search

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSearchTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermAllUseCase
import com.dorroria.ondaceroradio.usecase.usecase.search.SearchTermTypeUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.PropertySearchVO
import com.dorroria.shared.entity.SearchVO
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PropertySearchMapper
import com.dorroria.shared.mapper.SearchMapper
import com.dorroria.shared.mapper.SearchResultMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class SearchPresenterImpl(
    internal val searchTabsUrlUseCase: GetSearchTabsUrlUseCase,
    private val searchTermAllUseCase: SearchTermAllUseCase,
    private val searchTermTypeUseCase: SearchTermTypeUseCase,
    private val searchMapper: SearchMapper,
    private val searchResultMapper: SearchResultMapper,
    val propertySearchMapper: PropertySearchMapper,
    val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
    private val launchMgr: OndaCeroLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(),
    SearchPresenter {

    /**
     * Backs emptyStateLiveData and is set only by selectEntityType.
     */
    private val selectedType = MutableLiveData<PropertySearchEntityTypeEnum>()

    override val loadingLiveData = MutableLiveData<Boolean>()

    private val selectedItem = MutableLiveData<Any>()

    val playbackLiveData = MutableLiveData<NewsVO>()

    /**
     * In these Pair streams the Boolean is true when the SearchVO is a first page, that is index 0
     * or an all-types search.
     */
    val programResults = MutableLiveData<Pair<Boolean, SearchVO>>()

    val favoritesLiveData = MutableLiveData<List<BaseAudioVO>>()

    override val searchHistory = MutableLiveData<Pair<Boolean, SearchVO>>()

    /**
     * Holds the (audio id, status) pair last posted by applyFilter.
     */
    private val errorLiveData = MutableLiveData<Pair<String, String>>()

    override val selectedTab = MutableLiveData<Any>()

    internal val suggestions = MutableLiveData<List<PropertySearchVO>>()

    override val headerLiveData = MutableLiveData<Pair<Boolean, SearchVO>>()

    // true while the search box is cleared, false once a term has been entered
    private val emptySearch = MutableLiveData<Boolean>()

    /**
     * Current search term; clearSearch sets it to an empty string.
     */
    override val tabsLiveData = MutableLiveData<String>()

    override fun searchTerm(term: String) {
        this.tabsLiveData.value = term
        // Marks the search as non-empty; clearSearch sets it back to true.
        emptySearch.value = false
    }

    override fun applyFilter(id: String, status: String) {
        errorLiveData.value = Pair(id, status)
    }

    override fun isLoading(): MutableLiveData<Boolean> {
        // A null value is replaced with false on first request, so observers start from a definite
        // state.
        if (this.loadingLiveData.value == null) {
            this.loadingLiveData.value = false
        }
        return this.loadingLiveData
    }

    override fun clearSearch() {
        this.tabsLiveData.value = ""
        // Each result stream receives an empty SearchVO flagged as a first page.
        programResults.value = true to SearchVO()
        searchHistory.value = true to SearchVO()
        headerLiveData.value = true to SearchVO()
        emptySearch.value = true
    }

    override fun onItemSelected(item: Any?) {
        selectedItem.value = item
    }

    override fun updateEntity(
        index: Int,
        type: PropertySearchEntityTypeEnum,
        searchUrl: String,
        term: String
    ) {
        // Loading is switched off again in both the success and the error branch below.
        this.loadingLiveData.value = true
        // Captures the calling stack so that errors raised on other threads can be traced back here
        val sharperException = RxSharperException()
        // Fetches one page for a single type starting at index. ignoreElements().andThen waits for
        // the expander to finish and then re-emits the same result. Any error is rethrown combined
        // with the stack captured above.
        searchTermTypeUseCase.execute(index, searchUrl, type.searchValue(), term)
            .subscribeOn(Schedulers.io())
            .map { searchResultMapper.map(it) }
            .toObservable()
            // Each news item gets its audio list (audiosLink) before the results pass on.
            .flatMap { paginationSectionResult ->
                    SearchResultsExpander(type, this, 1)(paginationSectionResult).ignoreElements().andThen(Observable.just(paginationSectionResult))
            }
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchVO ->
                this.loadingLiveData.value = false
                // As PresenterResultCallback (kind 1): a page past totalElements is not published;
                // otherwise the offset moves on by 10, to where the next page starts.
                if (searchVO.offset > searchVO.totalElements) return@subscribe
                // For example, a page with offset 20 and totalElements 25 is published with offset
                // 30; a page whose offset of 30 exceeds 25 is dropped.
                searchVO.offset = searchVO.offset + 10
                // The flag is true only for the first page, index 0.
                val result = (index == 0) to searchVO
                // Only program, audio-cut and web-news results are published; other types end with
                // loading off and nothing posted.
                when (type) {
                    PropertySearchEntityTypeEnum.PROGRAM -> programResults.value = result
                    PropertySearchEntityTypeEnum.AUDIO_CUT -> searchHistory.value = result
                    PropertySearchEntityTypeEnum.WEBNEWS -> headerLiveData.value = result
                    else -> Unit
                }
            }, { error ->
                this.loadingLiveData.value = false
                // Failures are only logged; no result stream changes, so the screen keeps its last
                // results.
                logWithContext(error)
            }).also { addDisposable(it) }
    }

    override fun favoritesLiveData(): MutableLiveData<List<BaseAudioVO>> {
        return this.favoritesLiveData
    }

    override fun playAudio(audio: BaseAudioVO) {
        // A single audio is posted as a one-item list, the shape favoritesLiveData carries.
        favoritesLiveData.value = listOf(audio)
    }

    override fun playbackLiveData(): MutableLiveData<NewsVO> {
        return this.playbackLiveData
    }

    override fun headerLiveData(): MutableLiveData<Pair<Boolean, SearchVO>> {
        return this.headerLiveData
    }

    override fun searchHistoryLiveData(): MutableLiveData<Pair<Boolean, SearchVO>> {
        return this.searchHistory
    }

    override fun emptyStateLiveData(): MutableLiveData<PropertySearchEntityTypeEnum> {
        return this.selectedType
    }

    override fun emptySearchLiveData(): MutableLiveData<Boolean> {
        return this.emptySearch
    }

    override fun loadInitialContent() {
        // Reports the search page view to the launch metrics manager and notifies Comscore; the
        // event handler calls this on the first false back-state event.
        val pageMetrics = RadioPageMetrics("/buscador", "Buscador")
        this.launchMgr.trackPage(pageMetrics, true)
        this.comscoreManager.notifyViewEvent()
    }

    override fun updateFilter(
        startIndex: Int,
        entityType: PropertySearchEntityTypeEnum?,
        searchUrl: String,
        term: String
    ) {
        // A null type means an all-types search: one request covering every tab, without the
        // offset paging of updateEntity.
        if (entityType != null) {
            updateEntity(startIndex, entityType, searchUrl, term)
        } else {
            this.loadingLiveData.value = true
            // Captures the calling stack so that errors raised on other threads can be traced back here
            val sharperException = RxSharperException()
            searchTermAllUseCase.execute(searchUrl, term)
                .subscribeOn(Schedulers.io())
                .map { searchMapper.map(it) }
                .toObservable()
                // Each news item gets its audio list (audiosLink) before the results pass on.
                .flatMap { searchVO ->
                    SearchResultsExpander(null, this, 0)(searchVO).ignoreElements().andThen(Observable.just(searchVO))
                }
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ searchVO ->
                    this.loadingLiveData.value = false
                    // The one SearchVO goes to all three lists, each flagged as a first page.
                    programResults.value = true to searchVO
                    searchHistory.value = true to searchVO
                    headerLiveData.value = true to searchVO
                }, { error ->
                    this.loadingLiveData.value = false
                    logWithContext(error)
                }).also { addDisposable(it) }
        }
    }

    override fun openNews(audioNews: NewsVO) {
        this.playbackLiveData.value = audioNews
    }

    /**
     * Returns programResults; the tab list is available through getResults.
     */
    override fun getSuggestions(): MutableLiveData<Pair<Boolean, SearchVO>> {
        return this.programResults
    }

    override fun selectEntityType(type: PropertySearchEntityTypeEnum) {
        this.selectedType.value = type
    }

    override fun refreshResults() {
        // Loads the tab definitions and maps each one to a PropertySearchVO; on failure the error
        // handler does nothing, so suggestions keeps its previous value.
        searchTabsUrlUseCase.execute()
            .subscribeOn(Schedulers.io())
            .map { tabs -> tabs.map(propertySearchMapper::map) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tabs -> this.suggestions.value = tabs }, { })
            .also(this::addDisposable)
    }

    override fun getResults(): MutableLiveData<List<PropertySearchVO>> {
        return this.suggestions
    }

    override fun filterState(): MutableLiveData<Any> {
        return this.selectedItem
    }

    override fun getSelectedTabLiveData(): MutableLiveData<Any> {
        return this.selectedTab
    }

    override fun getErrorLiveData(): MutableLiveData<Pair<String, String>> {
        return this.errorLiveData
    }

    override fun tabsLiveData(): MutableLiveData<String> {
        return this.tabsLiveData
    }
}
