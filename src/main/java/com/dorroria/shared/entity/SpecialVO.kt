/*
 * Parcelable named special with two nullable images, rawImage and image.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialVO(
    val name: String,
    val rawImage: ImageLinkVO?,
    val image: ImageLinkVO?
) : Parcelable
