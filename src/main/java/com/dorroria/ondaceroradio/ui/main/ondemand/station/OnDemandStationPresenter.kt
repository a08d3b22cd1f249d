package com.dorroria.ondaceroradio.ui.main.ondemand.station

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationDetailVO

interface OnDemandStationPresenter {
    /**
     * The fragment shows the station app bar while this is true and hides it when false.
     */
    val stationData: MutableLiveData<Boolean>

    val loadingData: MutableLiveData<Boolean>

    val errorData: MutableLiveData<String>

    /**
     * The fragment shows the error text instead of the list when this emits an empty list.
     */
    val programsData: MutableLiveData<List<ProgramVO>>

    /** The station detail last loaded; the screen's header shows it. */
    val stationDetailData: MutableLiveData<StationDetailVO>

    fun updateStation(
        property: PropertyVO?,
        isUpdatedPreviousStation: Boolean,
    )

    fun setLoadingState(isLoading: Boolean)

    fun loadStationPrograms(
        property: PropertyVO?,
        stationId: String?,
    )

    /**
     * Requests the programs at [programType] for the station and stores its name for tracking.
     */
    fun loadStationPrograms(
        programType: String,
        stationId: String,
        stationName: String,
    )

    fun refreshPrograms()

    /** The contact dialog was opened: the contact page is tracked. */
    fun trackContactClick() = refreshPrograms()

    /**
     * Loads the station's programs: the property's programs url, the station's id and name.
     */
    fun shareProgram(
        artistName: String?,
        title: String?,
        tagUrl: String?,
    )

    fun trackScreen(screenPath: String)

    fun onProgramSelected(program: ProgramVO)

    /** A row click in the programs list. */
    fun onProgramItemClicked(program: ProgramVO) = onProgramSelected(program)

    fun openStationDetail(
        station: StationDetailVO,
        initialSection: androidx.lifecycle.c,
    )
}
