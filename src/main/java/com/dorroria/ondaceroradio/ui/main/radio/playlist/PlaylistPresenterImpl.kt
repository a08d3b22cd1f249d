/*
 * Keeps the user's saved audio playlist in LiveData for the UI and runs fetch, add, remove and
 * reorder operations on it through use cases. Each operation subscribes on the io scheduler and
 * wraps any failure together with an RxSharperException created at the call. It then switches to
 * the main thread and registers its disposable with the base presenter. refreshPlaylist fills
 * playlistItems, which playItem then slices into loadingState. Caller-supplied completions run
 * only on success, because errors are only logged.
 */
package com.dorroria.ondaceroradio.ui.main.radio.playlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.c
import com.dorroria.ondaceroradio.mapper.PlaylistAudioMapper
import com.dorroria.ondaceroradio.mapper.PlaylistItemMapper
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.RemovePlaylistItemUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.UpdatePlaylistItemsUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramByIdUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class PlaylistPresenterImpl constructor(
    private val getPlaylistItemsUseCase: GetPlaylistItemsUseCase,
    private val updatePlaylistItemsUseCase: UpdatePlaylistItemsUseCase,
    val playlistItemMapper: PlaylistItemMapper,
    private val getProgramByIdUseCase: GetProgramByIdUseCase,
    private val addPlaylistItemUseCase: AddPlaylistItemUseCase,
    private val playlistAudioMapper: PlaylistAudioMapper,
    private val removePlaylistItemUseCase: RemovePlaylistItemUseCase,
    private val programMapper: ProgramMapper,
    private val launchMgr: OndaCeroLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(), PlaylistPresenter {

    /**
     * Holds the item the UI marks as playing; clearPlaylist resets it to null.
     */
    private val _playingStatus = MutableLiveData<PlaylistItemVO?>()
    private val _playlistItems = MutableLiveData<List<PlaylistItemVO>>()
    /**
     * Receives the slice of the playlist from the chosen item to the end, built by playItem.
     */
    private val _loadingState = MutableLiveData<ArrayList<PlaylistItemVO>>()
    /**
     * Pair of audio id and state string, set as given by updatePlaylistItem with no checks.
     */
    private val _selectedItem = MutableLiveData<Pair<String, String>>()

    override fun setPlayingItem(item: PlaylistItemVO) {
        _playingStatus.value = item
    }

    override fun refreshPlaylist() {
        // Keeps the subscription site so that errors report where the stream was built
        val sharperException = RxSharperException()
        // The sort runs on the io thread with the mapping, so observers of playlistItems only see
        // lists ordered by position, the numbers that updateChangedPlaylist assigns.
        getPlaylistItemsUseCase.execute()
            .subscribeOn(Schedulers.io())
            .map { items ->
                items.map(playlistItemMapper::toPlaylistItemVO).sortedBy { it.position }
            }
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::handlePlaylistSuccessResult,
                ::handleError
            )
            .let { addDisposable(it) }
    }

    override val playlistItems: MutableLiveData<List<PlaylistItemVO>> get() = _playlistItems

    override fun playItem(item: PlaylistItemVO) {
        // Does nothing until refreshPlaylist has delivered a list at least once.
        val playlist = _playlistItems.value ?: return
        // indexOf uses equality, so the first equal item wins. For [A, B, C, D] and item C, the
        // index is 2 and loadingState gets [C, D]. An item not in the list emits nothing.
        if (playlist.indexOf(item) != -1 && playlist.indexOf(item) < playlist.size) {
            val newPlayable = ArrayList(playlist.subList(playlist.indexOf(item), playlist.size))
            _loadingState.value = newPlayable
        }
    }

    override val loadingState: MutableLiveData<ArrayList<PlaylistItemVO>> get() = _loadingState

    override fun updatePlaylistItem(audioId: String, state: String) {
        _selectedItem.value = Pair(audioId, state)
    }

    override fun playlistOptionClicked(baseAudioVO: BaseAudioVO, completion: (Any, Any) -> Unit) {
        // The checks run in order: an item already in the playlist is always removed, even when it
        // has no program id.
        val isThisAddedToPlaylist = baseAudioVO.isPlaylist
        val audioProgramId = baseAudioVO.programId
        when {
            // Removal reports false as the second completion argument and additions report true,
            // but this path does not change isPlaylist itself.
            isThisAddedToPlaylist -> removePlaylistItem(baseAudioVO) { completion(Pair(baseAudioVO, ""), false) }
            // With a blank program id there is nothing to look up, so the audio's own type and
            // program name are stored.
            audioProgramId.isBlank() -> addPlaylistItem(baseAudioVO, baseAudioVO.audioType, baseAudioVO.programName.orEmpty()) { completion(Pair(baseAudioVO, ""), true) }
            else -> {
                val sharperException = RxSharperException()
                // The program lookup only supplies the type and name stored with the new item. The
                // mapping runs after observeOn, so it executes on the main thread.
                getProgramByIdUseCase.getProgramById(audioProgramId)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { programMapper.map(it as ProgramBO) }
                    .subscribe(
                        { program ->
                            addPlaylistItem(baseAudioVO, program.type, program.name) {
                                completion(Pair(baseAudioVO, ""), true)
                            }
                        },
                        {
                            // A failed lookup still adds the item, using the audio's own type and
                            // name, so the completion fires either way.
                            addPlaylistItem(baseAudioVO, baseAudioVO.audioType, baseAudioVO.programName.orEmpty()) {
                                completion(Pair(baseAudioVO, ""), true)
                            }
                        }
                    ).let { addDisposable(it) }
            }
        }
    }

    override fun clearPlaylist() {
        _playingStatus.value = null
    }

    override fun addToProgramPlaylist(baseAudioVO: BaseAudioVO, program: ProgramVO, completion: (Any, Any) -> Unit) {
        when {
            // Unlike playlistOptionClicked, this path flips isPlaylist on the audio before calling
            // the completion, so the callback sees the new state.
            baseAudioVO.isPlaylist -> removePlaylistItem(baseAudioVO) { baseAudioVO.isPlaylist = false; completion(baseAudioVO, baseAudioVO.isPlaylist) }
            else -> addPlaylistItem(baseAudioVO, program.type, program.name) { baseAudioVO.isPlaylist = true; completion(baseAudioVO, baseAudioVO.isPlaylist) }
        }
    }

    override val playingStatus: MutableLiveData<PlaylistItemVO?> get() = _playingStatus

    override fun resetPlaylist() {
        // Sends the same event as trackShareEvent.
        launchMgr.trackEvent(OndaceroEvents.EVENT46.getValue())
    }

    override val selectedItem: MutableLiveData<Pair<String, String>> get() = _selectedItem

    /**
     * Exposed directly rather than through a backing field, so its value is set here and by any
     * holder of the reference.
     */
    override val snackbarItem = MutableLiveData<PlaylistItemVO?>()

    override fun showNewSnackbar(item: PlaylistItemVO) {
        snackbarItem.value = item
    }

    override fun removeSnackbar() {
        snackbarItem.value = null
    }

    override fun trackShareEvent() {
        launchMgr.trackEvent(OndaceroEvents.EVENT46.getValue())
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // A new metrics object is built on each visibility change, with tracked copied from loaded
        // at that moment, and passed together with the visibility flag.
        launchMgr.trackPage(RadioPageMetrics("/miradio/milista", "Mi Lista").apply {
            tracked = loaded
        }, isVisible)
        comscoreManager.notifyViewEvent()
    }

    private fun handlePlaylistSuccessResult(items: List<PlaylistItemVO>) {
        _playlistItems.value = items
    }

    private fun handleError(error: Throwable) {
        // The tree has no screen-state view; errors are logged, as PlaylistPresenterCallback does.
        logError(error)
    }

    /**
     * The audio is turned into a playlist VO using the given type and name, then converted to the
     * business object that the add use case stores. onComplete runs on the main thread and only if
     * the add succeeds.
     */
    fun addPlaylistItem(audio: BaseAudioVO, audioType: String, programNames: String, onComplete: () -> Unit) {
        val sharperException = RxSharperException()
        playlistAudioMapper.toPlaylistItemVO(
            audio,
            audioType,
            programNames
        ).let {
            playlistItemMapper.toPlaylistItemBO(it)
        }.let {
            addPlaylistItemUseCase.add(it)
        }.subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onComplete() },
                {
                    // On failure the error is only logged and onComplete is skipped, so callers
                    // get no signal.
                    handleError(it)
                }
            ).let { addDisposable(it) }
    }

    private fun removePlaylistItem(audio: BaseAudioVO, onComplete: () -> Unit) {
        val sharperException = RxSharperException()
        // Removal is by audio id alone; the rest of the audio object is not sent.
        removePlaylistItemUseCase.remove(audio.audioId)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onComplete() },
                {
                    // As with adding, a failed removal logs and never calls onComplete.
                    handleError(it)
                }
            ).let { addDisposable(it) }
    }

    override fun updateChangedPlaylist(items: ArrayList<PlaylistItemVO>, completion: c) {

        // Renumbers positions from 1 in the order given, changing the caller's items in place. A
        // list dragged to [C, A, B] gets C=1, A=2, B=3, which refreshPlaylist later sorts back
        // into that order.
        items.forEachIndexed { index, playlistItemVO ->
            playlistItemVO.position = index + 1
        }
        val itemsBO: List<PlaylistItemBO> = items.map(playlistItemMapper::toPlaylistItemBO)

        val sharperException = RxSharperException()
        updatePlaylistItemsUseCase.update(ArrayList(itemsBO))
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { completion() },
                {
                    // On failure, completion is not invoked and the positions already written to
                    // the items are kept.
                    handleError(it)
                }
            ).let { addDisposable(it) }
    }
}
