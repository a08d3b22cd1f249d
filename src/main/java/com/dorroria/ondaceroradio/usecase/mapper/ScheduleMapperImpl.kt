/*
 * Maps a list of broadcasts one by one through the broadcast mapper, keeping their order, and
 * returns the result cast to ArrayList.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO

internal class ScheduleMapperImpl(
    private val broadcastMapper: BroadcastMapper,
    private val dateMapper: DateMapper
) : ScheduleMapper {
    override infix fun mapBroadcasts(input: List<BroadcastDTO>) =
        input.map {
            broadcastMapper.mapBroadcast(
                input = it
            )
        } as ArrayList
}
