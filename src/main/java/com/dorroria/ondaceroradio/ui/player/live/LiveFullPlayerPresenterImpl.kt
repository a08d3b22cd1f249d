/*
 * Backs the live full player: it sends page views and events to launchMgr, following each page
 * view with a Comscore view event, loads program detail and favorite status, and keeps a title to
 * republish. Both loads run on the io scheduler and deliver on the main thread, where a
 * DispatchingConsumer around a LiveFullPlayerResultHandler writes the result into primaryLiveData
 * or pid, or logs the error. Each subscription is handed to addDisposable. The title is stored by
 * setTitleRestoreValue and reaches titleR only when restoreTitle is called afterwards.
 */
package com.dorroria.ondaceroradio.ui.player.live

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.ondaceroradio.metrics.launch.ondacero.value
import com.dorroria.ondaceroradio.ui.main.ondemand.station.DispatchingConsumer
import com.dorroria.ondaceroradio.usecase.extension.enableSharperLog
import com.dorroria.ondaceroradio.usecase.usecase.favorites.CheckProgramIsFavoriteUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramDetailUseCase
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.shared.entity.LinkVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.dorroria.ondaceroradio.data.extension.logError
import com.dorroria.shared.entity.ProgramVO

class LiveFullPlayerPresenterImpl(
    val getProgramDetailUseCase: GetProgramDetailUseCase,
    val checkProgramIsFavoriteUseCase: CheckProgramIsFavoriteUseCase,
    val programDetailMapper: ProgramMapper,
    val launchMgr: OndaCeroLaunchMgr,
    val comscoreManager: ComscoreManager,
) : BasePresenter(), LiveFullPlayerPresenter {

    /**
     * Unset until setTitleRestoreValue runs; reading it earlier throws, which restoreTitle guards
     * against.
     */
    override lateinit var title: String
    /**
     * The JVM name keeps this property's getter from clashing with getPrimaryLiveData(), which
     * would otherwise have the same JVM signature; the same holds for liveItemLiveData below.
     */
    @get:JvmName("primaryLiveDataValue")
    val primaryLiveData: MutableLiveData<Any?> = MutableLiveData()
    /**
     * Holds the favorite status, a Boolean or null, posted by handler type 0 and exposed through
     * getSecondaryLiveData.
     */
    val pid: MutableLiveData<Any?> = MutableLiveData()
    val titleR: MutableLiveData<Any?> = MutableLiveData()
    @get:JvmName("liveItemLiveDataValue")
    val liveItemLiveData: MutableLiveData<Event<LiveItemVO>> = MutableLiveData()

    override fun getSecondaryLiveData(): MutableLiveData<Any?> {
        return pid
    }

    override fun postLiveItem(liveItem: LiveItemVO) {
        liveItemLiveData.value = Event(liveItem)
    }

    /**
     * Exposed getters
     */
    override fun getPrimaryLiveData(): MutableLiveData<Any?> {
        return primaryLiveData
    }

    override fun getLiveItemLiveData(): MutableLiveData<Event<LiveItemVO>> {
        return liveItemLiveData
    }

    override fun trackEvent79(shouldTrack: Boolean) {
        if (!shouldTrack) return
        launchMgr.trackEvent(OndaceroEvents.EVENT79.value)
    }

    override fun trackDirectPageView() {
        launchMgr.trackPage(RadioPageMetrics("/reproductor-directo", "Directo"), true)
        comscoreManager.notifyViewEvent()
    }

    override fun trackEvent46() {
        launchMgr.trackEvent(OndaceroEvents.EVENT46.value)
    }

    override fun fetchProgramDetail(links: ArrayList<LinkVO>) {
        // Empty links, or links with no rel "program" through the elvis return below, end the call
        // with no request made.
        if (links.isEmpty()) return
        // Only the first matching href is used, so [web, program h1, program h2] fetches h1. A
        // result that is not a ProgramBO fails the cast inside map and reaches the error consumer.
        // Delivery is on the main thread because the handlers set LiveData.value. Handler type 2
        // wraps the ProgramVO in an Event on primaryLiveData; type 3 logs the failure.
        getProgramDetailUseCase.getProgramDetail(links.firstOrNull { it.rel == "program" }?.href ?: return)
            .map { programDetailMapper.map(it as ProgramBO) }
            .subscribeOn(Schedulers.io())
            .enableSharperLog()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DispatchingConsumer(23, LiveFullPlayerResultHandler(this, 2)),
                DispatchingConsumer(24, LiveFullPlayerResultHandler(this, 3)),
            ).apply { addDisposable(this) }
    }

    override fun checkIfProgramIsFavorite(programId: String) {
        // Handler type 0 posts the result to pid on the main thread; type 1 logs an error.
        checkProgramIsFavoriteUseCase.checkProgramIsFavorite(programId)
            .subscribeOn(Schedulers.io())
            .enableSharperLog()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DispatchingConsumer(21, LiveFullPlayerResultHandler(this, 0)),
                DispatchingConsumer(22, LiveFullPlayerResultHandler(this, 1)),
            ).apply { addDisposable(this) }
    }

    override fun setTitleRestoreValue(titleRestoreValue: String) {
        title = titleRestoreValue
    }

    override fun trackCarModePageView() {
        launchMgr.trackPage(RadioPageMetrics("/reproductor-modo-coche", "Modo Coche"), false)
        comscoreManager.notifyViewEvent()
    }

    override fun restoreTitle() {
        // Before any setTitleRestoreValue nothing is posted; afterwards each call posts the stored
        // title again, even when it is unchanged.
        if (::title.isInitialized) {
            titleR.value = title
        }
    }

    override fun trackEvent78(shouldTrack: Boolean) {
        if (!shouldTrack) return
        launchMgr.trackEvent(OndaceroEvents.EVENT78.value)
    }

    override fun getTitleLiveData(): MutableLiveData<Any?> {
        return titleR
    }

    /**
     * A click that checks the button is tracked as event 26 (add to favorites); unchecking is not
     * tracked.
     */
    override fun favoriteClicked(liveItem: LiveItemVO, isChecked: Boolean) {
        if (isChecked) launchMgr.trackEvent(OndaceroEvents.EVENT26.value)
    }

    /**
     * Starts false; nothing in this class changes it.
     */
    override var dialogVisible = false

    companion object
}

/**
 * Subscription callbacks of LiveFullPlayerPresenterImpl, by type: 0 posts the favorite Boolean to
 * the secondary LiveData, 2 posts the ProgramVO as an Event to the primary LiveData, 1, 3 and any
 * other type log the Throwable.
 */
class LiveFullPlayerResultHandler(
    private val presenter: LiveFullPlayerPresenterImpl,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (type) {
            // A null result is posted as null; any other non-Boolean value fails the cast.
            0 -> presenter.getSecondaryLiveData().value = obj as Boolean?
            2 -> presenter.getPrimaryLiveData().value = Event(obj as ProgramVO)
            else -> presenter.logError(obj as Throwable?)
        }
    }
}
