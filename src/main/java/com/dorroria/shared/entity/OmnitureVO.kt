/*
 * Bundles eight nullable strings and one nullable flag as a Parcelable data class that can be
 * passed in a Parcel.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OmnitureVO(
    val section: String?,
    val category: String?,
    val channel: String?,
    val type: String?,
    val name: String?,
    val embeddedMode: Boolean?,
    val videoType: String?,
    val creator: String?,
    val property: String?
) : Parcelable
