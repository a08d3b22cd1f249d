/*
 * Holds a tooltip screen id and user name, plus a shown flag.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class TooltipScreenBO (
    var hasBeenShown: Boolean,
    val userName: String,
    val tooltipScreenId: Int
)
