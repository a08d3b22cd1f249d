/*
 * Loads a news section as a list of blocks and then fills those blocks with their news, one block
 * for each loadNextPage call, and publishes the result through LiveData. loadSection fetches the
 * blocks, resolving the selected station first for local lists. It then publishes the blocks in
 * newsBlocksLiveData and starts paging. loadBlockItems fetches the news behind a block's self
 * link, attaches each news item's audios and stores the list on that block. newsListLiveData
 * follows newsBlocksLiveData, and the shared loading flag and currentIndex control re-entry and
 * paging order.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.main.home.NewsSectionType
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsBlocksUseCase
import com.dorroria.ondaceroradio.usecase.usecase.news.GetNewsItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.entity.NewsBlockItemVO
import com.dorroria.shared.entity.NewsMenuTypeEnum
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.mapper.NewsBlockBaseMapper
import com.dorroria.shared.mapper.NewsItemBaseMapper
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import io.reactivex.exceptions.CompositeException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class NewsSectionPresenterImpl(
    val getNewsBlocksUseCase: GetNewsBlocksUseCase,
    private val getNewsItemsUseCase: GetNewsItemsUseCase,
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    internal val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
    private val blockBaseMapper: NewsBlockBaseMapper,
    private val itemBaseMapper: NewsItemBaseMapper,
    private val launchMgr: OndaCeroLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(), NewsSectionPresenter {

    override fun refreshNews(skipTrack: Boolean, isFrontPage: Boolean) {
        // Both values must be non-empty for a page to be tracked. For example, with sectionId null
        // nothing is tracked, while with id "x" and isFrontPage true the title is "Portada". The
        // Comscore view event is sent in every case.
        val id = sectionId ?: ""
        val pageType = if (isFrontPage) "Portada" else sectionName ?: ""
        if (id.isNotEmpty() && pageType.isNotEmpty()) {
            val pageMetric = RadioPageMetrics(
                url = id,
                pageTitle = pageType
            )
            launchMgr.trackPage(pageMetric, skipTrack)
        }
        comscoreManager.notifyViewEvent()
    }

    override val newsLiveData = MutableLiveData<NewsVO>()

    override val selectedNews: LiveData<NewsVO> get() = selectedNewsLiveData

    companion object {
        private const val ROOT_URL = "https://www.news-radio.example"
    }

    val newsBlocksLiveData = MutableLiveData<List<NewsBlockItemVO>>()
    val sectionLiveData = MutableLiveData<Pair<NewsBlockItemVO, Int>>()
    val audioLiveData = MutableLiveData<Boolean>()
    private val audioStateLiveData = MutableLiveData<Pair<String, String>>()
    private val newsEventLiveData = MutableLiveData<Event<NewsVO>>()
    private val selectedNewsLiveData = MutableLiveData<NewsVO>()

    /**
     * Index of the next block in newsBlocksLiveData whose news should be fetched. It is reset to 0
     * by each loadSection and advanced by each successful page.
     */
    var currentIndex = 0
    var selectedStation: StationBO? = null
    var firstLoad: Boolean = true
    /**
     * True while a block list or block page request is running. It blocks a repeated first load,
     * and loadBlockItems checks it to choose between appending and replacing.
     */
    var loading: Boolean = false
    var urlPath: String? = null
    var sectionId: String? = null
    var sectionName: String? = null

    override fun getNewsSectionTitle(): String = sectionName.orEmpty()

    override val emptyState = MutableLiveData<Boolean>()

    override val newsEvent: LiveData<Event<NewsVO>> get() = newsEventLiveData

    override fun onNewsSelected(news: NewsVO) {
        newsEventLiveData.postValue(Event(news))
    }

    /**
     * Exposes the same flag that loadSection and loadNextPage set, so callers can avoid starting a
     * second page while one runs.
     */
    override val isLoading: Boolean get() = loading

    override val errorLiveData = MutableLiveData<String>()

    override val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Every new block list is flattened into one news list in block order, and a block with null
     * news adds nothing. For example, blocks holding 2 and null news give a list of 2.
     */
    override val newsListLiveData: MutableLiveData<List<NewsVO>?> = MediatorLiveData<List<NewsVO>?>().apply { addSource(newsBlocksLiveData) { blocks -> value = blocks?.flatMap { it.news.orEmpty() } } }

    override fun openNews(audioNews: NewsVO) {
        selectedNewsLiveData.postValue(audioNews)
    }

    /**
     * postValue lets this be called from any thread, and the pair holds the audio id first and its
     * state second.
     */
    override fun setSelectedAudio(audioId: String, state: String) {
        audioStateLiveData.postValue(Pair(audioId, state))
    }

    override fun loadSection(menuUrl: String, forceRefresh: Boolean, menuType: NewsMenuTypeEnum?, isHome: Boolean) {
        // Only the first call or a forced refresh fetches; later calls without forceRefresh, also
        // those made while the first load runs, do nothing.
        if ((firstLoad && !loading) || forceRefresh) {
            loading = true
            currentIndex = 0

            // For local lists the selected station is fetched first and kept in selectedStation
            // before the blocks are requested, so the two calls run in sequence.
            val observable = when (menuType) {
                NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST -> {
                    getSelectedStationUseCase.getSelectedStation().flatMap {
                        selectedStation = it
                        getNewsBlocksUseCase.execute(menuUrl)
                    }
                }
                else -> {
                    getNewsBlocksUseCase.execute(menuUrl)
                }
            }

            val sharperException = RxSharperException()
            val disposable = observable
                .flatMap { itemsVisible ->
                    if (isHome) {
                        Single.just(itemsVisible)
                    } else {
                        // The audios of each news are fetched with its block, in loadBlockItems.
                        Single.just(itemsVisible)
                    }
                }
                .map(blockBaseMapper::map)
                .subscribeOn(Schedulers.io())
                // Rethrow errors together with the trace of where the chain was built
                .onErrorResumeNext(Function { error: Throwable ->
                    throw CompositeException(error, sharperException)
                })
                .observeOn(AndroidSchedulers.mainThread())
                // A finished load, done or failed, stops the refresh spinner.
                .doFinally { loadingLiveData.value = false }
                .subscribe(
                    { newsBlocks ->
                        sectionId = newsBlocks.blockItems.firstOrNull()?.id ?: ""
                        // These values replace any title set through setNewsSectionTitle, and
                        // refreshNews later uses them for page tracking.
                        sectionName = newsBlocks.blockItems.firstOrNull()?.title
                        firstLoad = false
                        loading = false
                        // This is set with setValue on the main thread before loadNextPage runs,
                        // so loadNextPage reads the new blocks synchronously.
                        newsBlocksLiveData.value = newsBlocks.blockItems
                        loadNextPage()
                    },
                    { error ->
                        loading = false
                        errorLiveData.value = error.message
                    }
                )
            addDisposable(disposable)
        }
    }

    /**
     * Each call fetches at most one block, the one at currentIndex. Paging stops once currentIndex
     * reaches the number of blocks.
     */
    override fun loadNextPage() {
        val blockItems = newsBlocksLiveData.value
        if (!blockItems.isNullOrEmpty() && blockItems.size > currentIndex) {
            loading = true
            // This is the count of blocks after the current one. For example, with 3 blocks and
            // currentIndex 0 it is 2. The clamp to 0 only matters if currentIndex ever exceeds the
            // last index.
            val blockPosition = (blockItems.size - currentIndex - 1).takeIf { it >= 0 } ?: 0
            loadBlockItems(blockItems[currentIndex], blockPosition)
        }
    }

    fun loadBlockItems(blockItem: NewsBlockItemVO, index: Int) {
        // Only a link with rel "self" is followed. Without one, loading is cleared so the next
        // loadNextPage is not blocked, and currentIndex does not advance.
        val linkResponse = blockItem.links.firstOrNull { it.rel == "self" }
        if (linkResponse?.href == null) loading = false
        linkResponse?.href?.let { link ->
            val sharperException = RxSharperException()
            // The items are mapped on the io scheduler. Audios are then fetched one news item at a
            // time with concatMapSingle, which keeps the list order. Items without an audiosLink
            // pass through unchanged.
            val disposable = getNewsItemsUseCase.execute(link)
                .subscribeOn(Schedulers.io())
                .map(itemBaseMapper::map)
                .toObservable()
                .flatMapSingle { newsItems ->
                    Observable.fromIterable(newsItems).concatMapSingle { news -> news.audiosLink?.let { audiosLink -> getAudiosFromLinkUseCase.execute(audiosLink, null, null).map { news.apply { audioList = paginatedListBaseAudioMapper.map(it) } } } ?: Single.just(news) }
                        .toList()
                }
                // Rethrow errors together with the trace of where the chain was built
                .onErrorResumeNext(Function { error: Throwable ->
                    throw CompositeException(error, sharperException)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ paginatedAudioBO ->
                    val newsList: List<NewsVO>? = paginatedAudioBO
                    // loading is still true on the normal path from loadNextPage, so the page is
                    // counted and appended. If something cleared the flag meanwhile, the block's
                    // news is replaced and paging restarts from index 0.
                    if (loading) {
                        currentIndex++
                        loading = false
                        val paging = newsList ?: listOf()
                        if (paging.isNotEmpty()) {
                            // toMutableList copies only the list, not the blocks. The news is
                            // assigned on the shared block object, and posting the new list
                            // instance notifies the observers and the flattening mediator.
                            val list = newsBlocksLiveData.value?.toMutableList()
                            // If several blocks share an id, only the last one receives the news.
                            val block = list?.findLast { it.id == blockItem.id }
                            block?.news = block?.news.orEmpty() + paging
                            newsBlocksLiveData.postValue(list)
                        }
                    } else {
                        loading = false
                        currentIndex = 0
                        val list = newsBlocksLiveData.value?.toMutableList()
                        val block = list?.findLast { it.id == blockItem.id }
                        block?.news = (newsList ?: listOf()).toMutableList()
                        newsBlocksLiveData.postValue(list)
                    }
                }, { error ->
                    loading = false
                    errorLiveData.value = error.message
                })
            addDisposable(disposable)
        }
    }

    /**
     * The home sections merged into the news list, by type; the latest one of each type wins.
     */
    val homeSections = mutableMapOf<NewsSectionType, Any?>()

    /**
     * The audio use case under the name the merged callbacks read.
     */
    val audiosFromLinkUseCase: GetAudiosFromLinkUseCase get() = getAudiosFromLinkUseCase

    /**
     * The name is what getNewsSectionTitle returns until a successful loadSection overwrites it
     * with the first block's title.
     */
    override fun setNewsSectionTitle(name: String, section: String) {
        sectionName = name
        urlPath = section
    }

    /**
     * Keeps the section under its type and emits the news list again so observers redraw.
     */
    override fun updateNewsListWithNewSection(section: Any?, type: NewsSectionType) {
        homeSections[type] = section
        // setValue must run on the main thread. Assigning the current value again still dispatches
        // it to all active observers.
        newsListLiveData.value = newsListLiveData.value
    }
}
