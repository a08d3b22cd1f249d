package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.utils.Event

interface MainPresenter {
    val loadingState: MutableLiveData<Boolean>

    /**
     * Nullable here even though setCurrentStation only accepts a non-null station.
     */
    val currentStation: MutableLiveData<StationVO?>

    val stationDetailEvents: MutableLiveData<StationVO>

    /**
     * Null is published when loading audio by URL fails.
     */
    val audioEvents: MutableLiveData<List<BaseAudioVO>?>

    val tagEvents: MutableLiveData<String?>

    /**
     * The destination enum is nested in MainPresenterImpl, so this interface depends on that
     * class.
     */
    val selectedMenuDestination: MutableLiveData<MainPresenterImpl.MenuNavigationDestination>

    fun setCurrentStation(station: StationVO)

    fun openStationDetail(stationVO: StationVO)

    fun loadBaseAudioByPlayerUrl(audioUrl: String)

    fun selectMenuDestination(optionSelected: MainPresenterImpl.MenuNavigationDestination)

    fun pulseLoading()

    fun sendTag(tag: String)

    val secondaryMenuEvents: MutableLiveData<MainPresenterImpl.MenuNavigationDestination>

    fun openSecondaryMenu(optionSelected: MainPresenterImpl.MenuNavigationDestination)

    /**
     * Publishes the position a list is to scroll back to.
     */
    val scrollTopEvents: MutableLiveData<Int>

    fun scrollRecyclerViewTop(position: Int)

    /** A program chosen in an on demand list; the main screen opens it. */
    val onDemandProgramEvents: MutableLiveData<Event<ProgramVO>>

    fun launchPlayerOnDemand(program: Event<ProgramVO>)

    /** True asks the main screen to open the on demand station selector. */
    val stationSelectorEvents: MutableLiveData<Boolean>

    fun onActionClick()
}
