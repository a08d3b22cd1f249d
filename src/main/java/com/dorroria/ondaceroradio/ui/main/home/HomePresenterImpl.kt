/*
 * Loads home-screen content through RxJava use cases into LiveData, and turns domain objects into
 * MediaMetadataCompat lists for a media browser. Each load method follows the same path: it runs
 * the use case on the io scheduler and maps the result with the injected mappers. It then moves to
 * the main thread and posts the result to one LiveData, or null on any error. The tab URL held in
 * currentProgramTabUrl is shared state: loadInitialPrograms and openUrl set it, and most metadata
 * builders tag their items with it. The tracking methods (refreshContent, stopPlayback,
 * buildLiveItem) send page metrics to both launchMgr and comscoreManager.
 */
package com.dorroria.ondaceroradio.ui.main.home

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.mapper.PlaylistAudioMapper
import com.dorroria.ondaceroradio.mapper.PropertyCoverMapper
import com.dorroria.ondaceroradio.mapper.SuperHighlightsMapper
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.ondaceroradio.usecase.usecase.lastbulletin.GetLastBulletinUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetStationProgramsFromUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetCoverUrlsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetSuperHighlightsUrlsUseCase
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.ondaceroradio.entity.PropertyCoverVO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.PaginationVO
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.entity.ProgramSectionVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.ondaceroradio.entity.SuperHighlightVO
import com.dorroria.shared.mapper.BaseAudioMapper
import com.dorroria.shared.mapper.MediaMetadataMapper
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.mapper.PaginationMapper
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class HomePresenterImpl(
    private val comscoreManager: ComscoreManager,
    private val getStationProgramsFromUrlUseCase: GetStationProgramsFromUrlUseCase,
    private val getCoverUrlsUseCase: GetCoverUrlsUseCase,
    private val getSuperHighlightsUrlsUseCase: GetSuperHighlightsUrlsUseCase,
    private val getLastBulletinUseCase: GetLastBulletinUseCase,
    val propertyCoverMapper: PropertyCoverMapper,
    val superHighlightsMapper: SuperHighlightsMapper,
    val programMapper: ProgramMapper,
    private val launchMgr: OndaCeroLaunchMgr,
    private val baseAudioMapper: BaseAudioMapper,
    private val getAudiosFromLinkUseCase: GetAudiosFromLinkUseCase,
    private val paginatedListBaseAudioMapper: PaginatedListBaseAudioMapper,
    val paginationMapper: PaginationMapper,
    private val mediaMetadataMapper: MediaMetadataMapper,
    private val playlistAudioMapper: PlaylistAudioMapper,
    private val favoriteMapper: FavoriteMapper
) : BasePresenter(),
    HomePresenter {
    enum class NavigationDestination { SCHEDULE }

    /**
     * Posted by trackEvent as audio id and state pairs.
     */
    override val visibilityLiveData = MutableLiveData<Pair<String, String>>()

    /**
     * Programs from loadPodcastInfo; null after a failed load.
     */
    override val podcastLiveData = MutableLiveData<List<ProgramVO>?>()

    override val loadingState = MutableLiveData<Boolean>()

    /**
     * One page of audios from loadInitialPrograms; null after a failed load.
     */
    override val signalLiveData = MutableLiveData<List<BaseAudioVO>?>()

    /**
     * Highlights from loadProgram; null after a failed load.
     */
    override val stationLiveData = MutableLiveData<List<SuperHighlightVO>?>()

    override val programsLiveData = MutableLiveData<List<ProgramVO>?>()

    override val favoritesLiveData = MutableLiveData<List<PropertyVO>?>()

    /**
     * The home cover urls (news, programs, podcast, newsletter); null after a failed load.
     */
    val propertyCover = MutableLiveData<PropertyCoverVO?>()

    /**
     * Receives the LIVE channel item from playLiveSignal; exposed read-only through titleLiveData.
     */
    private val titleMutableLiveData = MutableLiveData<LiveItemVO>()

    override val titleLiveData: LiveData<LiveItemVO>
        get() = titleMutableLiveData

    /**
     * Holds the NATIONAL_EVENT item; playLiveSignal resets it to null when the live list has no
     * NATIONAL_EVENT entry.
     */
    override val errorLiveData = MutableLiveData<LiveItemVO?>()

    /**
     * Last bulletin from loadLastBulletin; null after a failed load.
     */
    override val connectionLiveData = MutableLiveData<BaseAudioVO?>()

    /**
     * Gets the "self" link of a selected program, wrapped in Event.
     */
    override val scheduleLiveData = MutableLiveData<Event<String>>()

    /**
     * Holds the LOCAL_EVENT item paired with the autoPlay flag; reset to null when the live list
     * has no LOCAL_EVENT entry.
     */
    override val nowPlayingLiveData = MutableLiveData<Pair<LiveItemVO, Boolean>?>()

    /**
     * Lets loadNewsHomeUrl run while not visible. It turns false only after a successful cover
     * load, so a failed first load is retried on the next call.
     */
    private var firstLoad: Boolean = true
    private val emptyItems: List<MediaMetadataCompat> = emptyList()
    /**
     * Replaced on the main thread by the mapped pagination of each loadInitialPrograms response
     * for the current tab. The next request reads offset and size from here.
     */
    var pagination = PaginationVO()
    /**
     * Empty until loadInitialPrograms or openUrl sets it.
     */
    private var currentProgramTabUrl: String = ""

    /**
     * The compiled extension takes the Disposable as its only parameter, which is the same shape
     * as the addDisposable(Disposable) it calls. The distinct JVM name keeps the two from
     * clashing.
     */
    @JvmName("addToDisposables")
    private fun io.reactivex.disposables.Disposable.addDisposable() = addDisposable(this)

    /**
     * Errors carry both the original throwable and the call-site exception in one
     * CompositeException, and lead to a null post.
     */
    override fun loadPodcastInfo(url: String) {
        // Created up front so the stack trace points at the caller
        val sharperException = RxSharperException()
        // Each station from the use case becomes a ProgramVO, in order.
        getStationProgramsFromUrlUseCase
            .getStationPrograms(url, null)
            .subscribeOn(Schedulers.io())
            .map { it.map { station -> programMapper.map(station) } }
            .onErrorResumeNext { throwable: Throwable -> throw CompositeException(throwable, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { podcastLiveData.postValue(it) },
                { podcastLiveData.postValue(null) }
            )
            .addDisposable()
    }

    /**
     * Sends the EVENT99 launch event and does nothing else.
     */
    override fun startPolling() {
        launchMgr.trackEvent(OndaceroEvents.EVENT99.getValue())
    }

    /**
     * Same pipeline as loadPodcastInfo, but the result goes to programsLiveData.
     */
    override fun loadProgramsInfo(url: String) {
        // Created up front so the stack trace points at the caller
        val sharperException = RxSharperException()
        getStationProgramsFromUrlUseCase
            .getStationPrograms(url, null)
            .subscribeOn(Schedulers.io())
            .map { it.map { station -> programMapper.map(station) } }
            .onErrorResumeNext { throwable: Throwable -> throw CompositeException(throwable, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { programsLiveData.postValue(it) },
                { programsLiveData.postValue(null) }
            )
            .addDisposable()
    }

    /**
     * Unlike the other loads, errors are not wrapped with a call-site exception; any failure posts
     * null directly.
     */
    override fun loadProgram(url: String) {
        getSuperHighlightsUrlsUseCase.getSuperHighlightsUrls(url)
            .subscribeOn(Schedulers.io())
            .map { it.map { cover -> superHighlightsMapper.map(cover) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { stationLiveData.postValue(it) },
                { stationLiveData.postValue(null) }
            )
            .addDisposable()
    }

    /**
     * Maps the single bulletin to a BaseAudioVO for connectionLiveData.
     */
    override fun loadLastBulletin(url: String) {
        // Created up front so the stack trace points at the caller
        val sharperException = RxSharperException()
        getLastBulletinUseCase.getLastBulletin(url)
            .subscribeOn(Schedulers.io())
            .map { it.let(baseAudioMapper::map) }
            .onErrorResumeNext { throwable: Throwable -> throw CompositeException(throwable, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { connectionLiveData.postValue(it) },
                { connectionLiveData.postValue(null) }
            )
            .addDisposable()
    }

    /**
     * Gives one metadata item per program, in input order. Each item is tagged with the current
     * tab URL and the given key, which may be null.
     */
    override fun groupByKey(
        key: String?,
        programs: List<ProgramVO>
    ): ArrayList<MediaMetadataCompat> =
        programs.mapTo(ArrayList()) { mediaMetadataMapper.toProgramMetadata(it, currentProgramTabUrl, key) }

    /**
     * Tracks the "Mi Lista" page as an Android Auto view, then notifies Comscore of a view.
     */
    override fun refreshContent() {
        val metrics = RadioPageMetrics("/miradio/milista", "Mi Lista")
        metrics.isAndroidAuto = true
        launchMgr.trackPage(
                metrics,
                false
            )
        comscoreManager.notifyViewEvent()
    }

    /**
     * Only tracks the "Mis Programas" page and notifies Comscore; it does not touch the audio
     * service.
     */
    override fun stopPlayback() {
        val metrics = RadioPageMetrics("/miradio/misprogramas", "Mis Programas")
        metrics.isAndroidAuto = true
        launchMgr.trackPage(
                metrics,
                false
            )
        comscoreManager.notifyViewEvent()
    }

    /**
     * Gives one item per input, in the same order, typed TYPE_FULL_PROGRAMS.
     */
    override fun removeDuplicates(fullProgramsList: List<BaseAudioVO>): ArrayList<MediaMetadataCompat> =
        fullProgramsList.mapTo(ArrayList()) {
            mediaMetadataMapper.toBaseAudioMetadata(it, "TYPE_FULL_PROGRAMS", currentProgramTabUrl)
        }

    /**
     * Input order is kept; each section is tagged with the current tab URL.
     */
    override fun sortByDate(programSectionsList: List<ProgramSectionVO>): ArrayList<MediaMetadataCompat> =
        programSectionsList.mapTo(ArrayList()) { mediaMetadataMapper.toProgramSectionMetadata(it, currentProgramTabUrl) }

    /**
     * Each string serves as both the media id and the title, so repeated strings give items with
     * equal ids.
     */
    override fun mapToItems(itemsList: List<String>): ArrayList<MediaMetadataCompat> {
        val fakeItems = itemsList
        return fakeItems.mapTo(ArrayList()) {
            val builder = MediaMetadataCompat.Builder()
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, it)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, it)
            // Every item gets the same fixed value under this custom flags key.
            builder.putLong(
                "com.velrilix.media.METADATA_KEY_FLAGS",
                1L
            )
            return@mapTo builder.build()
        }
    }

    /**
     * Every input becomes an item typed TYPE_PROGRAM_SECTION; nothing is dropped.
     */
    override fun filterLiveItems(programSection: List<BaseAudioVO>): ArrayList<MediaMetadataCompat> =
        ArrayList(programSection.map {
            mediaMetadataMapper.toBaseAudioMetadata(
                it,
                "TYPE_PROGRAM_SECTION",
                currentProgramTabUrl
            )
        })

    override fun loadNewsHomeUrl(visible: Boolean) {
        // The load runs on the first call until it succeeds, and after that only when visible is
        // true.
        if (firstLoad || visible) {
            // Created up front so the stack trace points at the caller
            val sharperException = RxSharperException()
            getCoverUrlsUseCase.getCoverUrls()
                .subscribeOn(Schedulers.io())
                .map { cover -> propertyCoverMapper.map(cover) }
                .onErrorResumeNext { throwable: Throwable -> throw CompositeException(throwable, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Cleared only here, on success, so the error branch leaves the first-load
                        // retry in place.
                        firstLoad = false
                        propertyCover.postValue(it)
                    },
                    { propertyCover.postValue(null) }
                )
                .addDisposable()
        }
    }

    /**
     * The tab URL is stored before the request, so metadata built while the request runs already
     * uses the new tab. The offset is reset so the request asks for the first page at the current
     * page size.
     */
    override fun loadInitialPrograms(programTabUrl: String) {
        currentProgramTabUrl = programTabUrl
        pagination.offset = 0
        // Created up front so the stack trace points at the caller
        val sharperException = RxSharperException()
        // One response feeds both the new pagination and the audio list, as a pair.
        getAudiosFromLinkUseCase
            .getAudiosFromLink(programTabUrl, pagination.offset, pagination.size)
            .map {
                // subscribeOn still applies to this upstream step, so mapping runs on the io
                // scheduler; the pagination is stored later on the main thread.
                paginationMapper.map(it) to paginatedListBaseAudioMapper.map(it) }
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { throwable: Throwable -> throw CompositeException(throwable, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { (newPagination, audios) ->
                    if (currentProgramTabUrl == programTabUrl) pagination = newPagination
                    // A response for a tab that was replaced in the meantime keeps the current
                    // pagination. For example, load A then B: A's late reply leaves B's pagination
                    // alone, but its audios are still posted.
                    signalLiveData.postValue(audios) },
                { signalLiveData.postValue(null) }
            )
            .addDisposable()
    }

    /**
     * Maps every favorite in order; the list is not shortened.
     */
    override fun limitItems(programs: List<FavoriteVO>): ArrayList<MediaMetadataCompat> =
        programs.mapTo(ArrayList()) { mediaMetadataMapper.toFavoriteMetadata(it, currentProgramTabUrl) }

    override fun buildProgramList(
        stationList: List<StationVO>,
        context: Context,
        emisorasRoot: String
    ): ArrayList<MediaMetadataCompat> =
        stationList.mapTo(ArrayList()) {
            // Items are built from the station and the app package name only.
            mediaMetadataMapper.toStationMetadata(it, context.packageName)
        }

    /**
     * Maps each current live item to metadata using the given package name.
     */
    override fun buildLiveItem(
        liveVO: LiveVO,
        packageName: String?,
        trackHome: Boolean?
    ): ArrayList<MediaMetadataCompat> =
        liveVO.current.mapTo(ArrayList()) {
            // This check sits inside the mapping lambda, so page tracking runs once per current
            // item. Three items send three "Portada" events; null or true for trackHome, or an
            // empty list, sends none.
            if (trackHome == false) {
                val metrics = RadioPageMetrics("/", "Portada")
                metrics.isAndroidAuto = true
                launchMgr.trackPage(
                        metrics,
                        true
                    )
                comscoreManager.notifyViewEvent()
            }
            mediaMetadataMapper.toLiveItemMetadata(it, packageName)
        }

    override fun convertToViewItems(playlist: List<PlaylistItemVO>): ArrayList<MediaMetadataCompat> =
        playlist.mapTo(ArrayList()) { mediaMetadataMapper.toPlaylistItemMetadata(it, currentProgramTabUrl) }

    override fun playLiveSignal(
        liveVO: LiveVO,
        type: AudioServiceManager.LiveSignalChannel,
        autoPlay: Boolean
    ) {
        // Picks the first current item whose type string equals the channel's enum name; when none
        // matches, nothing is posted at all.
        val item = liveVO.current.find { it.type == type.name }
        item?.let {
            // Stale event items are cleared before the new item is posted. A NATIONAL_EVENT
            // request always finds such an entry, so its own post is not undone here.
            if (liveVO.current.none { it.type == "NATIONAL_EVENT" }) {
                errorLiveData.postValue(null)
            }
            if (liveVO.current.none { it.type == "LOCAL_EVENT" }) {
                nowPlayingLiveData.postValue(null)
            }
            // Any other channel gets only the clearing above.
            when (type) {
                AudioServiceManager.LiveSignalChannel.LIVE -> titleMutableLiveData.postValue(it)
                AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT -> errorLiveData.postValue(it)
                AudioServiceManager.LiveSignalChannel.LOCAL_EVENT -> nowPlayingLiveData.postValue(
                    it to autoPlay
                )
                else -> {}
            }
        }
    }

    /**
     * Gives one item per tab in tab order, each linked to its parent program.
     */
    override fun buildProgramItems(program: ProgramVO): ArrayList<MediaMetadataCompat> {
        val items = ArrayList<MediaMetadataCompat>()
        program.tabs.forEach {
            items.add(mediaMetadataMapper.toProgramTabMetadata(it, program))
        }
        return items
    }

    /**
     * Null in gives null out; otherwise each favorite becomes a BaseAudioVO in the same order,
     * with no reordering.
     */
    override fun sortPrograms(list: List<FavoriteVO>?): List<BaseAudioVO>? =
        list?.map {
            favoriteMapper.toBaseAudioVO(it)
        }?.toMutableList()

    /**
     * Null in gives null out; otherwise each playlist item is converted in order and nothing is
     * dropped.
     */
    override fun filterPrograms(list: List<PlaylistItemVO>?): List<BaseAudioVO>? =
        list?.map {
            playlistAudioMapper.toBaseAudioVO(it)
        }?.toMutableList()

    /**
     * Gives one item per property, tagged with the current tab URL.
     */
    override fun markFavorites(tabListTitles: List<PropertyVO>): ArrayList<MediaMetadataCompat> =
        ArrayList(tabListTitles.map {
            mediaMetadataMapper.toPropertyMetadata(it, currentProgramTabUrl)
        })

    /**
     * Only switches the tab used for tagging. The pagination stays as it is and no request is
     * made.
     */
    override fun openUrl(currentTab: String) {
        currentProgramTabUrl = currentTab
        Timber.d("AUTO currentProgramTabUrl: $currentTab")
    }

    override fun onProgramSelected(programVO: ProgramVO) {
        // Uses the first link with rel "self"; when there is no such link or its href is null,
        // nothing is posted.
        val scheduleUrl = programVO.links.find { it.rel == "self" }?.href
        scheduleUrl?.let { scheduleLiveData.postValue(Event(it)) }
    }

    /**
     * Only publishes the pair; no metrics call is made here.
     */
    override fun trackEvent(audioId: String, state: String) {
        visibilityLiveData.postValue(audioId to state)
    }

    /**
     * Returns the current tab URL, not a station name.
     */
    override val currentStationName: String get() = currentProgramTabUrl
}
