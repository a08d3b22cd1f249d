/*
 * Both directions copy hasBeenShown, userName and tooltipScreenId unchanged, so the shown flag
 * saved through toDao is exactly what map later returns for that screen and user.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenDAO
import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO

class TooltipMapperImpl : TooltipMapper {

  override fun map(input: TooltipScreenDAO): TooltipScreenDTO {
    return TooltipScreenDTO(
      hasBeenShown = input.hasBeenShown,
      userName = input.userName,
      tooltipScreenId = input.tooltipScreenId
    )
  }

  override fun toDao(input: TooltipScreenDTO): TooltipScreenDAO {
    return TooltipScreenDAO(
      hasBeenShown = input.hasBeenShown,
      userName = input.userName,
      tooltipScreenId = input.tooltipScreenId
    )
  }
}
