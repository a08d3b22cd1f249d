/*
 * Supplies the steps of the schedule loading chain in SchedulePresenterImpl, with caseIndex
 * choosing one step: tracking a page view and wrapping the loaded list in a Single, mapping
 * business objects to view objects, marking past days and publishing the list, or logging an error
 * and publishing an empty list.
 */
package com.dorroria.ondaceroradio.ui.schedule

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import com.dorroria.shared.entity.ScheduleVO
import com.dorroria.shared.utils.TimeUtils

import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.Date

class SchedulePresenterFunction(
    private val presenter: SchedulePresenterImpl,
    private val caseIndex: Int,
) : Function1<Any, Any?> {
    override fun invoke(p0: Any): Any? {
        when (caseIndex) {
            0 -> {
                val schedulesBO = p0 as List<ScheduleBO>
                presenter.trackPageView()

                return Single.just(schedulesBO)
            }
            1 -> {
                val allSchedulesBO = p0 as List<ScheduleBO>
                return allSchedulesBO.map { presenter.scheduleMapper.map(it) }
            }

            2 -> {
                val allSchedulesVO = p0 as List<ScheduleVO>
                allSchedulesVO.forEach {
                    val currentDayDate = TimeUtils.parseDate(it.comparableDate, "dd/MM/yyyy")
                    val currentDate = TimeUtils.parseDate(SimpleDateFormat("dd/MM/yyyy", TimeUtils.spainLocale).format(Date()), "dd/MM/yyyy")

                    // isPastDay is true only when both dates parse and the day is strictly before
                    // today; today, later days and any unparsable date get false.
                    it.isPastDay = currentDate?.let { today -> currentDayDate?.before(today) ?: false } ?: false
                }
                presenter.scheduleLiveData.value = allSchedulesVO
                return Unit
            }

            else -> {
                val error = p0 as Throwable
                presenter.logWithContext(error)
                // On failure an empty list replaces the previous value, so observers see the same
                // result as a schedule with no days.
                presenter.scheduleLiveData.value = emptyList<ScheduleVO>()
                return Unit
            }
        }
    }
}
