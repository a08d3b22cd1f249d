package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO
import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO

class BroadcastMapperImpl(
    private val programMapper: ProgramMapper,
    private val specialMapper: SpecialMapper,
    private val eventMapper: EventMapper
) : BroadcastMapper {
    /**
     * The related program, special program and event are each mapped only when present. A missing
     * live flag counts as not live.
     */
    override fun mapBroadcast(input: BroadcastDTO): BroadcastBO =
        BroadcastBO(
            startDate = input.startDate,
            endDate = input.endDate,
            isLive = input.isLive ?: false,
            relatedProgram = input.relatedProgram?.let { programMapper.mapProgram(it) },
            specialProgram = input.specialProgram?.let { specialMapper.mapSpecial(it) },
            event = input.event?.let { eventMapper.mapEvent(it) }
        )
}
