package com.dorroria.ondaceroradio.ui.main.ondemand.programs

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.utils.Event

/**
 * The view observes the three live data fields and calls the methods below.
 */
interface OnDemandProgramsPresenter {
    val programsLiveData: MutableLiveData<List<ProgramVO>>
    val loadingLiveData: MutableLiveData<Boolean>
    val programClickLiveData: MutableLiveData<Event<ProgramVO>>

    /**
     * Loads the programs of [property].
     */
    fun loadPrograms(property: PropertyVO, forceLoad: Boolean)

    /**
     * Reloads the programs of [property].
     */
    fun reloadPrograms(property: PropertyVO, forceLoad: Boolean)

    fun postProgramClick(programVO: ProgramVO)

    /** A program row or carousel card was clicked. */
    fun onProgramItemClicked(program: ProgramVO) = postProgramClick(program)

    /** The carousel asks for its programs again. */
    fun loadHighlightedPrograms(property: PropertyVO, forceLoad: Boolean) = reloadPrograms(property, forceLoad)

    /**
     * skipTrack defaults to false, so callers that omit it track the page.
     */
    fun sendMetrics(skipTrack: Boolean = false)
}
