/*
 * Declares a single conversion, of player social-sharing settings from DTO to BO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PlayerRrssDTO
import com.dorroria.ondaceroradio.usecase.entity.PlayerRrssBO

interface PlayerRrssMapper {
    fun mapPlayerRrss(input: PlayerRrssDTO): PlayerRrssBO
}
