package com.dorroria.shared.entity

import androidx.annotation.DrawableRes

/**
 * title and drawable may be null; a set drawable is a drawable resource id.
 */
data class TooltipVO(
    val text: String,
    val title: String?,
    @DrawableRes val drawable: Int?
)
