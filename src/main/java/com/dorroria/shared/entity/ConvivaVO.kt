package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Map values must be types Parcel.writeValue supports, or parcelling throws at runtime.
 */
@Parcelize
data class ConvivaVO(
    val custom: HashMap<String, Any?>,
    val customAdv: HashMap<String, Any?>,
    val assetName: String?,
    val duration: String?,
    val isLive: Boolean?,
) : Parcelable
