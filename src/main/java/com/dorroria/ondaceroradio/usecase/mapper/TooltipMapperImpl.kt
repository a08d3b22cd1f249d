/*
 * Converts tooltip screen records between the data-layer DTO and the use-case BO in both
 * directions, copying the shown flag, user name and screen id unchanged.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO

class TooltipMapperImpl : TooltipMapper {
    override fun toTooltipScreenDTO(input: TooltipScreenBO): TooltipScreenDTO =
        TooltipScreenDTO(input.hasBeenShown, input.userName, input.tooltipScreenId)

    override fun toTooltipScreenBO(input: TooltipScreenDTO): TooltipScreenBO =
        TooltipScreenBO(input.hasBeenShown, input.userName, input.tooltipScreenId)
}
