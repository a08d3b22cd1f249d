/*
 * Builds a day schedule view object, formatting the day through the injected date mapper and
 * mapping each broadcast list through the broadcast mapper.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import com.dorroria.shared.entity.ScheduleVO

class ScheduleMapperImpl(
    val broadcastMapper: BroadcastMapper,
    val dateMapper: DateMapper
): ScheduleMapper {

    override fun toScheduleVO(input: ScheduleBO) = ScheduleVO(
        day = dateMapper.format(input.day, "d"),
        dayOfWeek = dateMapper.format(input.day, "EEE").replace(".", "").uppercase(),
        comparableDate = dateMapper.format(input.day, "dd/MM/yyyy"),
        broadcasts = input.broadcasts.mapTo(ArrayList()) { broadcastMapper.toBroadcastVO(it) },
        globalEvents = input.globalEvents?.map { broadcastMapper.toBroadcastVO(it) } ?: listOf(),
        localEvents = input.localEvents?.map { broadcastMapper.toBroadcastVO(it) } ?: listOf(),
        false
    )
}
