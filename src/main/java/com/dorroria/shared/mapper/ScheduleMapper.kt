/*
 * Converts a schedule into its view object; map only forwards to toScheduleVO, which implementers
 * write.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import com.dorroria.shared.entity.ScheduleVO

interface ScheduleMapper {
    fun toScheduleVO(input: ScheduleBO): ScheduleVO

    fun map(input: ScheduleBO): ScheduleVO = toScheduleVO(input)
}
