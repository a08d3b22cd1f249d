/*
 * Maps tooltip state between business and view objects in both directions. The business object
 * carries the screen as an id, and the view object carries it as the matching TooltipScreenEnum
 * entry.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import com.dorroria.shared.entity.TooltipScreenEnum
import com.dorroria.shared.entity.TooltipScreenVO

class TooltipMapperImpl : TooltipMapper {
    override fun toTooltipScreenVO(input: TooltipScreenBO): TooltipScreenVO =
        TooltipScreenVO(
            hasBeenShown = input.hasBeenShown,
            tooltipScreen = TooltipScreenEnum.all().find {
                // Picks the enum entry whose id equals the stored id; if none matches, the !!
                // throws a NullPointerException.
                it.id() == input.tooltipScreenId
            }!!,
            userName = input.userName
        )

    /**
     * A null userName is replaced by the literal NO_USER_LOGIN_USERNAME.
     */
    override fun toTooltipScreenBO(input: TooltipScreenVO): TooltipScreenBO =
        TooltipScreenBO(
            hasBeenShown = input.hasBeenShown,
            userName = input.userName ?: "NO_USER_LOGIN_USERNAME",
            tooltipScreenId = input.tooltipScreen.id()
        )

}
