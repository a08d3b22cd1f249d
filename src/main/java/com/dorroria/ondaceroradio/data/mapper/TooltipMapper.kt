package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenDAO
import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO

/**
 * Converts tooltip screens in both directions between the stored DAO form and the DTO form.
 */
interface TooltipMapper {
  fun map(input: TooltipScreenDAO): TooltipScreenDTO
  fun toDao(input: TooltipScreenDTO): TooltipScreenDAO
}
