/*
 * Declares the broadcast conversion; the default map forwards to mapBroadcast, which an
 * implementer must provide.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO
import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO

interface BroadcastMapper {
    fun mapBroadcast(input: BroadcastDTO): BroadcastBO

    fun map(input: BroadcastDTO): BroadcastBO = mapBroadcast(input)
}
