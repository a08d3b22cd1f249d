package com.dorroria.shared.entity

import androidx.annotation.DrawableRes

/**
 * title and drawable may be null; a set drawable is a drawable resource id.
 */
data class TooltipVO(
    val text: String,
    val title: String?,
    @DrawableRes val drawable: Int?
) {
    /** The spelling the tooltip merge (MultiActionFunction type 0) builds and reads the drawable with. */
    constructor(imageResources: Int?, text: String, title: String?) : this(text, title, imageResources)

    val imageResources: Int?
        get() = drawable
}
