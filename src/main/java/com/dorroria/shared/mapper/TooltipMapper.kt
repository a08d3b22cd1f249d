/*
 * Converts tooltip screens both ways; the two map overloads differ only by argument type, and each
 * forwards to the implemented conversion in that direction.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import com.dorroria.shared.entity.TooltipScreenVO

interface TooltipMapper {
    fun toTooltipScreenVO(input: TooltipScreenBO): TooltipScreenVO

    fun toTooltipScreenBO(input: TooltipScreenVO): TooltipScreenBO

    fun map(input: TooltipScreenBO): TooltipScreenVO = toTooltipScreenVO(input)

    fun map(input: TooltipScreenVO): TooltipScreenBO = toTooltipScreenBO(input)
}
