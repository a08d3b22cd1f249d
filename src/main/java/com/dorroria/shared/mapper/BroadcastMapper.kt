/*
 * Contract for mapping a use-case broadcast entity to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO
import com.dorroria.shared.entity.BroadcastVO

interface BroadcastMapper {
    fun toBroadcastVO(input: BroadcastBO): BroadcastVO
}
