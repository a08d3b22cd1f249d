/*
 * Tooltip state for one screen: a shown flag, an optional user name and a mutable tooltip list.
 */
package com.dorroria.shared.entity

data class TooltipScreenVO(
    val hasBeenShown: Boolean,
    val tooltipScreen: TooltipScreenEnum,
    val userName: String? = null,
    val tooltips: ArrayList<TooltipVO> = ArrayList()
)
