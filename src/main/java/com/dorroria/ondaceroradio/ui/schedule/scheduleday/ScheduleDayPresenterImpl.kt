package com.dorroria.ondaceroradio.ui.schedule.scheduleday

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.ScheduleVO
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event

class ScheduleDayPresenterImpl : BasePresenter(), ScheduleDayPresenter {

    override val updatesLiveData: MutableLiveData<Any?> = MutableLiveData()

    override val programSelectedLiveData = MutableLiveData<Event<String>>()

    /**
     * The day's broadcasts in start order, as the last fillBlocksInformation left them.
     */
    override var blocks: List<Any> = listOf()

    /**
     * Orders the day's broadcasts by start date (FillBlocksInformationComparator) and then runs
     * done on the calling thread.
     */
    override fun fillBlocksInformation(schedules: ScheduleVO, done: () -> Unit) {
        blocks = schedules.broadcasts.sortedWith(FillBlocksInformationComparator())
        done()
    }

    /**
     * Posts the program, so the day view rebinds its rows with the new follow state.
     */
    override fun toggleFollowedProgram(programVO: ProgramVO) {
        updatesLiveData.value = programVO
    }

    override fun onProgramSelected(programVO: ProgramVO) {
        // Only the link whose rel is "self" is used; without one nothing is posted.
        programVO.links.find { it.rel == "self" }?.href?.let { programSelectedLiveData.value = Event(it) }
    }
}
