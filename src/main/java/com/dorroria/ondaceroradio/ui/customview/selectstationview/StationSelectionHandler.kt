/*
 * Receives the loaded station list and decides which station state the presenter publishes. When
 * both coordinates are present and location use is on, the first station becomes the nearby one
 * and is marked selected before the list is published. Otherwise the first station named Madrid is
 * published as selected and saved through the use case, with the save on the io scheduler, the
 * results on the main thread and the subscription held by the presenter. When no Madrid station
 * exists, the list is published unchanged.
 */
package com.dorroria.ondaceroradio.ui.customview.selectstationview

import com.dorroria.ondaceroradio.metrics.launch.LaunchCallbackConsumer
import com.dorroria.ondaceroradio.usecase.extension.`RxExtensionKt$2`
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.shared.entity.StationVO

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import handlers.StationResultFunction

class StationSelectionHandler(
    @JvmField val latitude: Double?,
    @JvmField val longitude: Double?,
    @JvmField val useLocation: Boolean,
    @JvmField val presenter: SelectStationPresenterImpl
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        val presenter = this.presenter
        val stations = presenter.getFilteredStationsLiveData()
        val list = obj as List<*>?
        if (latitude != null && longitude != null && useLocation) {
            // The list must be non-null, and an empty list publishes nothing in this path.
            if (list!!.isNotEmpty()) {
                presenter.getNearbyStationsLiveData().setValue(list[0])
                (list[0] as StationVO).isSelected = true
                stations.setValue(list)
            }
        } else {
            // Without a location, fall back to the Madrid station
            val madridStations = ArrayList<Any?>()
            // Every station named exactly Madrid is collected, but only the first is used.
            for (station in list!!) {
                if ((station as StationVO).name == "Madrid") {
                    madridStations.add(station)
                }
            }
            if (madridStations.isNotEmpty()) {
                presenter.getSelectedStationLiveData().setValue(madridStations[0])
                val station = madridStations[0] as StationVO
                // Save errors go through onErrorResumeNext with the captured RxSharperException
                // before any result reaches the main thread.
                val single = presenter.saveSelectedStationUseCase.execute(presenter.stationMapper.toStationBO(station)).subscribeOn(Schedulers.io())
                val exception = RxSharperException()
                val errorLogger = `SelectStationPresenterImpl$verifySelectedStation$$inlined$enableSharperLog$1`(exception)
                val resumed = single.onErrorResumeNext(`RxExtensionKt$2`(errorLogger))
                val observed = resumed.observeOn(AndroidSchedulers.mainThread())
                val onResult = StationResultFunction(7, presenter, list)
                val onSuccess = LaunchCallbackConsumer(4, onResult)
                val onError = StationErrorFunction(presenter, 0)
                val disposable: Disposable = observed.subscribe(onSuccess, LaunchCallbackConsumer(5, onError))
                // Adding the disposable lets the presenter dispose of the save along with its
                // other subscriptions.
                presenter.addDisposable(disposable)
            } else {
                stations.setValue(list)
            }
        }
        return Unit
    }
}
