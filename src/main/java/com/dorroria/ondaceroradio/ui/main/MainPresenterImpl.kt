/*
 * Main screen presenter: nearly every method publishes its argument, or a constant, to one
 * LiveData channel with setValue, so callers must be on the main thread. loadBaseAudioByPlayerUrl
 * is the only asynchronous path. It runs the use case on the io scheduler, maps the page to a
 * list, delivers on the main thread and registers the subscription with BasePresenter through
 * addDisposable.
 */
package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.MutableLiveData

import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.audio.GetAudiosFromLinkUseCase
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.PaginatedListBaseAudioMapper
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MainPresenterImpl(
    val audioLinkUseCase: GetAudiosFromLinkUseCase,
    val paginatedMapper: PaginatedListBaseAudioMapper
) :
    BasePresenter(), MainPresenter {
    /**
     * Values carried by selectedMenuDestination and secondaryMenuEvents.
     */
    enum class MenuNavigationDestination {
        HOME,
        ON_DEMAND,
        ON_DEMAND_PROGRAMS,
        ON_DEMAND_PODCAST,
        NEWS,
        RADIO,
        SETTINGS
    }

    /**
     * Starts at false, while the other channels hold no value until first set.
     */
    override val loadingState = MutableLiveData(false)
    override val currentStation: MutableLiveData<StationVO?> = MutableLiveData()
    override val stationDetailEvents: MutableLiveData<StationVO> = MutableLiveData()
    override val audioEvents: MutableLiveData<List<BaseAudioVO>?> = MutableLiveData()
    override val tagEvents: MutableLiveData<String?> = MutableLiveData()

    override val selectedMenuDestination = MutableLiveData<MenuNavigationDestination>()
    override val secondaryMenuEvents = MutableLiveData<MenuNavigationDestination>()

    override fun setCurrentStation(station: StationVO) {
        currentStation.setValue(station)
    }

    override fun openStationDetail(stationVO: StationVO) {
        stationDetailEvents.setValue(stationVO)
    }

    override fun loadBaseAudioByPlayerUrl(audioUrl: String) {
        // Errors are rethrown together with this exception, created while the chain is built
        val sharperException = RxSharperException()
        audioLinkUseCase
            .execute(audioUrl, null, null)
            .subscribeOn(Schedulers.io())
            .map(paginatedMapper::map)
            .onErrorResumeNext { e -> throw CompositeException(e, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // A successful load publishes the mapped list.
                audioEvents.setValue(it)
            }, Consumer {
                // A failure of any kind publishes null. Observers must read null as a failed load,
                // not as an empty result.
                audioEvents.setValue(null)
            })
            .also { addDisposable(it) }
    }

    override fun selectMenuDestination(optionSelected: MenuNavigationDestination) {
        selectedMenuDestination.setValue(optionSelected)
    }

    override fun pulseLoading() {
        // setValue delivers true at once, while postValue queues false for the main loop.
        // Observers therefore see true and then false, and the value settles at false.
        loadingState.setValue(true)
        loadingState.postValue(false)
    }

    override fun sendTag(tag: String) {
        tagEvents.setValue(tag)
    }

    override fun openSecondaryMenu(optionSelected: MenuNavigationDestination) {
        secondaryMenuEvents.setValue(optionSelected)
    }

    override val scrollTopEvents = MutableLiveData<Int>()

    override fun scrollRecyclerViewTop(position: Int) {
        scrollTopEvents.setValue(position)
    }

    override val onDemandProgramEvents = MutableLiveData<Event<ProgramVO>>()

    override fun launchPlayerOnDemand(program: Event<ProgramVO>) {
        onDemandProgramEvents.setValue(program)
    }

    override val stationSelectorEvents = MutableLiveData<Boolean>()

    override fun onActionClick() {
        // The value is always true. LiveData notifies observers on every set, so repeated taps
        // each reach them.
        stationSelectorEvents.setValue(true)
    }
}
