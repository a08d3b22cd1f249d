/*
 * Maps a live schedule by converting each current and upcoming item through the shared live item
 * mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LiveDTO
import com.dorroria.ondaceroradio.usecase.entity.LiveBO

class LiveMapperImpl(
    private val liveItemMapper: LiveItemMapper
) : LiveMapper {

    /**
     * current is read without a null check and copied into an ArrayList. next drops null entries
     * but stays null when absent.
     */
    override fun toLiveBo(input: LiveDTO): LiveBO = LiveBO(
        current = input.current.mapTo(ArrayList()) { liveItemDTO ->
            liveItemMapper.toLiveItemBo(liveItemDTO)
        },
        next = input.next?.filterNotNull()?.map { liveItemDTO ->
            liveItemMapper.toLiveItemBo(liveItemDTO)
        }
    )
}
