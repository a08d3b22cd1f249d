/*
 * Loads stations through an RxJava chain: it fetches the stations URL property, maps it, fetches
 * stations, optionally near a location, maps them to view objects and hands the result to
 * StationSelectionHandler on the main thread. State lives in five LiveData holders. Selecting a
 * station publishes it and marks the matching entry in the filtered list. filterStations only
 * stores the input text. Every subscription is registered with the BasePresenter's disposables.
 */
package com.dorroria.ondaceroradio.ui.customview.selectstationview

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.datasource.local.MappingFunction
import com.dorroria.ondaceroradio.mapper.StationMapper
import com.dorroria.ondaceroradio.metrics.launch.LaunchCallbackConsumer
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetStationsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationOrDefaultUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetStationsUseCase
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.PropertyMapper
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class SelectStationPresenterImpl(
    val getStationsUseCase: GetStationsUseCase,
    private val getSelectedStationOrDefaultUseCase: GetSelectedStationOrDefaultUseCase,
    val stationMapper: StationMapper,
    private val getStationsUrlUseCase: GetStationsUrlUseCase,
    private val propertyMapper: PropertyMapper
) : BasePresenter(), SelectStationPresenter {

    /**
     * The JvmName keeps the property getter from clashing with the getStationsLiveData() override,
     * which would otherwise have the same JVM signature.
     */
    @get:JvmName("stationsLiveDataValue")
    val stationsLiveData = MutableLiveData<Any?>()
    private val selectedStationLiveData = MutableLiveData<Any?>()
    private val nearbyStationsLiveData = MutableLiveData<Any?>()
    private val filteredStationsLiveData = MutableLiveData<Any?>()
    private val filterInputLiveData = MutableLiveData<Any?>()

    /**
     * True by default and changed only through setAutoSelectEnabled; it is read back through
     * isSelected.
     */
    private var autoSelectEnabled : Boolean = true

    /** Read by the merged lambdas (DispatchLambda kind 7): whether a matching station is marked selected. */
    internal val isSelected: Boolean
        get() = autoSelectEnabled

    /**
     * The use case the Madrid fallback (StationSelectionHandler) runs with the default station: the
     * stored selection, or that station when none is stored.
     */
    internal val saveSelectedStationUseCase: GetSelectedStationOrDefaultUseCase
        get() = getSelectedStationOrDefaultUseCase

    private fun requestStationList(latitude: Double? = null, longitude: Double? = null, userLocationPermitted: Boolean) {
        // Created at request time, before any asynchronous work, and paired with every error the
        // chain raises through the CompositeException below.
        val sharperException = RxSharperException()
        // The URL lookup runs on the io scheduler. The flatMap then fetches stations using the
        // coordinates, which are null when called from requestStations, and the last map turns
        // them into StationVO lists.
        val subscription = getStationsUrlUseCase.getStationsUrl()
            .subscribeOn(Schedulers.io())
            .map(MappingFunction(6) { propertyMapper.map(it as PropertyBO) })
            .flatMap { SelectStationActionFunction(this, 0, latitude, longitude).invoke(it) as Single<List<StationBO>> }
            .map { StationCallbackHandler(this, 1).invoke(it) as List<StationVO> }
            .onErrorResumeNext { error: Throwable ->
                throw CompositeException(error, sharperException)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                LaunchCallbackConsumer(6, StationSelectionHandler(latitude, longitude, userLocationPermitted, this)),
                LaunchCallbackConsumer(7, StationCallbackHandler(this, 2))
            )

        // Registering the subscription lets BasePresenter dispose of it together with its other
        // subscriptions.
        addDisposable(subscription)
    }

    override fun setAutoSelectEnabled(enabled: Boolean) {
        autoSelectEnabled = enabled
    }

    override fun getStationsLiveData(): MutableLiveData<Any?> {
        return stationsLiveData
    }

    override fun getSelectedStationLiveData(): MutableLiveData<Any?> {
        return selectedStationLiveData
    }

    override fun filterStations(filterInput : String) {
        // setValue is the main-thread LiveData setter, so this must be called on the main thread.
        filterInputLiveData.setValue(filterInput)
    }

    override fun getFilteredStationsLiveData(): MutableLiveData<Any?> {
        return filteredStationsLiveData
    }

    override fun selectStation(stationVO: StationVO) {
        stationsLiveData.setValue(stationVO)

        // The filtered list is changed in place and then set again so observers are notified; with
        // ids A, B and C, selecting B leaves only B selected. A null list is set back as null.
        val filteredList = filteredStationsLiveData.value as List<StationVO>?

        filteredList?.forEach {
            it.isSelected = it.stationId == stationVO.stationId
        }
        filteredStationsLiveData.setValue(filteredList)
    }

    override fun requestStationsNear(latitude: Double, longitude: Double, hasLocationPermissions: Boolean) {
        requestStationList(latitude, longitude, hasLocationPermissions)
    }

    override fun getNearbyStationsLiveData(): MutableLiveData<Any?> {
        return nearbyStationsLiveData
    }

    override fun requestStations() {
        // Without a location the coordinates stay null and the permission flag is false.
        requestStationList(userLocationPermitted = false)
    }

    override fun getFilterInputLiveData(): MutableLiveData<Any?> {
        return filterInputLiveData
    }
}
