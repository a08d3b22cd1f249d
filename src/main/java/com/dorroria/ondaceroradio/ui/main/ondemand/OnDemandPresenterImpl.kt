/*
 * Loads the on-demand tab list for the selected station and publishes it, along with an edited
 * local tab, through LiveData. loadTabs fetches the selected station and then the tab definitions,
 * maps each tab with the station name off the main thread, and stores the result on the main
 * thread. updateLocalTab reads that stored list, so it has an effect only after a successful load.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetOnDemandTabsUrlUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.PropertyMapper
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class OnDemandPresenterImpl(
    private val onDemandTabsUrlUseCase: GetOnDemandTabsUrlUseCase,
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    val propertyMapper: PropertyMapper
) : BasePresenter(), OnDemandPresenter {

    override val tabsLiveData = MutableLiveData<List<PropertyVO>>()
    override val localTabLiveData = MutableLiveData<PropertyVO>()

    /**
     * Set to false only after a successful load, so a failed request is retried on the next call
     * that does not force a load.
     */
    private var needsLoad = true

    /** The tabs request, as the tab loading action reaches it. */
    val onDemandTabsUseCase: GetOnDemandTabsUrlUseCase
        get() = onDemandTabsUrlUseCase

    /** Cleared by the tab loading action once the tabs are stored. */
    var isLoading = false

    override fun loadTabs(force: Boolean) {
        if (needsLoad || force) {

            val tabsSingle = getSelectedStationUseCase.getSelectedStation().flatMap { station ->
                onDemandTabsUrlUseCase.getOnDemandTabsUrl().map { tabs -> tabs.map { propertyMapper.map(it, station.name) } }
            }.subscribeOn(Schedulers.io())
            // Keeps the caller's stack trace attached to any error
            val sharperException = RxSharperException()
            tabsSingle
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    needsLoad = false
                    tabsLiveData.value = it
                }, { error -> logWithContext(error) }).also(::addDisposable)
        }
    }

    /**
     * Does nothing until tabs have loaded, or when no tab has type TYPE_LOCAL; otherwise it emits
     * a copy of that tab carrying the station's name and a null last field.
     */
    override fun updateLocalTab(stationVO: StationVO) {
        tabsLiveData.value?.find { it.type == "TYPE_LOCAL" }?.let { tabVO ->
            PropertyVO(
                tabVO.url,
                tabVO.type,
                stationVO.name,
                tabVO.urlDetail,
                tabVO.href,
                null
            ).also(localTabLiveData::setValue)
        }
    }
}
