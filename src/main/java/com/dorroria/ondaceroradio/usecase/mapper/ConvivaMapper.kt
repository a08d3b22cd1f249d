/*
 * Declares the nullable conversions of the Conviva block and its settings, with default aliases
 * that forward to the two map methods.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ConvivaDTO
import com.dorroria.ondaceroradio.data.entity.ConvivaSettingsDTO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaBO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO

interface ConvivaMapper {
    /** A null block maps to null. */
    fun mapConviva(dto: ConvivaDTO?): ConvivaBO?

    /** A null block maps to null. */
    fun mapConvivaSettings(dto: ConvivaSettingsDTO?): ConvivaSettingsBO?

    fun toConvivaBo(dto: ConvivaDTO?): ConvivaBO? = mapConviva(dto)

    /**
     * Throws NullPointerException when mapConvivaSettings returns null for a present block.
     */
    fun map(dto: ConvivaSettingsDTO): ConvivaSettingsBO = mapConvivaSettings(dto)!!
}
