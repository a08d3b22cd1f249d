/*
 * Maps a LiveBO into a LiveVO by converting the current and upcoming live items.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LiveBO
import com.dorroria.shared.entity.LiveVO

class LiveMapperImpl(
    private val liveItemMapper: LiveItemMapper,
) :
    LiveMapper {

    /**
     * Current is always mapped. A null next stays null, and an empty list stays empty.
     */
    override fun toLiveVO(input: LiveBO) =
        LiveVO(
            current = input.current.map { item -> liveItemMapper.toLiveItemVO(item) },
            next = input.next?.map { item -> liveItemMapper.toLiveItemVO(item) },
        )

}
