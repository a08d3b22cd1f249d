/*
 * Declares the Comscore block conversion; toComscoreBo is a default alias forwarding to
 * mapComscore with the same nullable contract.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ComscoreDTO
import com.dorroria.ondaceroradio.usecase.entity.ComscoreBO

interface ComscoreMapper {
    /** A null block maps to null. */
    fun mapComscore(dto: ComscoreDTO?): ComscoreBO?

    fun toComscoreBo(dto: ComscoreDTO?): ComscoreBO? = mapComscore(dto)
}
