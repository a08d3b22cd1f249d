package com.dorroria.ondaceroradio.ui.schedule.scheduleday

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.ScheduleVO
import com.dorroria.shared.utils.Event

interface ScheduleDayPresenter {
    /**
     * Any value posted here makes the day view rebind all its rows.
     */
    val updatesLiveData: MutableLiveData<Any?>
    /**
     * The rows fillBlocksInformation prepared for the day view.
     */
    val blocks: List<Any>
    /**
     * The fragment uses done to refresh its adapter.
     */
    fun fillBlocksInformation(schedules: ScheduleVO, done: () -> Unit)
    fun toggleFollowedProgram(programVO: ProgramVO)
    fun onProgramSelected(programVO: ProgramVO)
    /**
     * The "self" link of the last selected program, which the day view opens.
     */
    val programSelectedLiveData: MutableLiveData<Event<String>>
}
