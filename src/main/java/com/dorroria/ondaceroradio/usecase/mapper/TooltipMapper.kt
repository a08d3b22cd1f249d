/*
 * Declares the two-way conversion of a tooltip screen between BO and DTO. The two map overloads
 * are chosen by argument type and forward to the named methods.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO

interface TooltipMapper {
    fun toTooltipScreenDTO(input: TooltipScreenBO): TooltipScreenDTO

    fun toTooltipScreenBO(input: TooltipScreenDTO): TooltipScreenBO

    fun map(input: TooltipScreenBO): TooltipScreenDTO = toTooltipScreenDTO(input)

    fun map(input: TooltipScreenDTO): TooltipScreenBO = toTooltipScreenBO(input)
}
