/*
 * Drives the station selector: it enforces a minimum loading delay, tracks page views, saves the
 * selected station and exposes a loading flag as LiveData. Each Rx chain is registered with
 * addDisposable, and setLoading(true) clears the disposables, so a pending timer or save is
 * dropped when a new load starts. The stationSelectionMade flag, set by resetStations, stops a
 * later timer completion from running, so resetStations must be called before the timer fires to
 * have any effect.
 */
package com.dorroria.ondaceroradio.ui.stationselector

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.mapper.StationMapper
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import java.util.concurrent.TimeUnit

@Suppress("SameParameterValue")
internal class StationSelectorPresenterImpl(
    private val saveSelectedStationUseCase: SaveSelectedStationUseCase,
    private val stationMapper: StationMapper,
    private val launchMgr: OndaCeroLaunchMgr,
    private val comscoreManager: ComscoreManager
) : StationSelectorPresenter,
    BasePresenter() {

    /**
     * Set only by resetStations and never cleared here, so once true every later timer completion
     * is skipped.
     */
    private var stationSelectionMade: Boolean = false

    private val loadingState = MutableLiveData<Boolean>(false)

    /**
     * Fires completion on the main thread after MIN_LOADING_SCREEN_TIME (5000 ms) unless a
     * selection was made in the meantime.
     */
    override fun locationLoadingTimer(completion: () -> Unit) {
        val timer = Completable
            .timer(MIN_LOADING_SCREEN_TIME, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
        // Errors are wrapped together with an exception created at the subscribing call site
        val sharperException = RxSharperException()

        addDisposable(
            timer
                .onErrorResumeNext { error -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!stationSelectionMade) completion()
                }, StationSelectorConsumer(0, StationSelectorErrorHandler(this, 0)))
        )
    }

    /**
     * From settings it tracks the settings URL with the full title; otherwise it tracks the
     * change-station URL with the short title. Both cases pass false to trackPage.
     */
    override fun initFromSettings(fromSettings: Boolean) {
        val metrics =
            if (fromSettings) RadioPageMetrics(SETTINGS_URL, CHANGE_STATION_TITLE)
            else null
        launchMgr.trackPage(metrics ?: RadioPageMetrics(CHANGE_STATION_URL, CHANGE_STATION_MIN_TITLE), false)
        comscoreManager.notifyViewEvent()
    }

    override fun updateSelectedStation(
        station: StationVO,
        shouldStore: Boolean,
        completion: (DeferredAction)
    ) {
        // When nothing is stored, completion runs synchronously on the caller's thread.
        if (!shouldStore) {
            completion.invoke()
            return
        }

        // The save runs on the IO scheduler, and completion runs on the main thread only after it
        // succeeds; a failure goes to the error consumer instead.
        val saveStation =
            saveSelectedStationUseCase.save(stationMapper.toStationBO(station))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Errors are wrapped together with an exception created at the subscribing call site
        val sharperException = RxSharperException()

        addDisposable(
            saveStation
                .onErrorResumeNext { error -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    completion.invoke()
                }, StationSelectorConsumer(0, StationSelectorErrorHandler(this, 0)))
        )
    }

    override fun resetStations() {
        stationSelectionMade = true
    }

    override fun getStationsData(): MutableLiveData<Boolean> = loadingState

    override fun setLoading(isLoading: Boolean) {
        // Starting a load clears the tracked subscriptions first, so an outstanding timer or save
        // no longer calls back.
        if (isLoading) {
            disposables.clear()
        }
        // postValue allows calls from any thread, but observers get the value later on the main
        // thread, and rapid calls may deliver only the last value.
        loadingState.postValue(isLoading)
    }

    companion object {
        /**
         * Loading time
         */
        private const val MIN_LOADING_SCREEN_TIME: Long = 5000

        private const val CHANGE_STATION_URL = "/cambiar-emisora"

        private const val SETTINGS_URL = "/ajustes-cambiar-emisora"

        private const val CHANGE_STATION_TITLE = "Cambiar emisora"
        private const val CHANGE_STATION_MIN_TITLE = "Emisora"
    }
}
