/*
 * Maps a BroadcastBO into a BroadcastVO by copying its dates and live flag and converting the
 * optional related program, special program and event.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO
import com.dorroria.shared.entity.BroadcastVO

class BroadcastMapperImpl(
    private val programMapper: ProgramMapper,
    private val specialMapper: SpecialMapper,
    private val eventMapper: EventMapper,
) : BroadcastMapper{
    /**
     * Each of the three optional items is mapped only when non-null; otherwise that VO field stays
     * null, so the item mappers never receive null.
     */
    override fun toBroadcastVO(input: BroadcastBO) =
        BroadcastVO(
            startDate = input.startDate,
            endDate = input.endDate,
            isLive = input.isLive,
            relatedProgram =  input.relatedProgram?.let { item -> programMapper.toProgramVO(item) },
            specialProgram = input.specialProgram?.let { item -> specialMapper.toSpecialVO(item) },
            event =  input.event?.let { item -> eventMapper.toEventVO(item) },
        )
}
