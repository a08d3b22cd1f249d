/*
 * Converts a PlayerRrssBO into a PlayerRrssVO; implementers supply the whole conversion.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PlayerRrssBO
import com.dorroria.shared.entity.PlayerRrssVO

interface PlayerRrssMapper {
    fun toPlayerRrssVO(input: PlayerRrssBO): PlayerRrssVO
}
