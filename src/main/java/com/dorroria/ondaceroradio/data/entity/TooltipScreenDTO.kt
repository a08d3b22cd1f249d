/*
 * Holds whether a tooltip screen was shown, and for which user.
 */
package com.dorroria.ondaceroradio.data.entity

data class TooltipScreenDTO(
  val hasBeenShown: Boolean,
  var userName: String,
  val tooltipScreenId: Int
)
