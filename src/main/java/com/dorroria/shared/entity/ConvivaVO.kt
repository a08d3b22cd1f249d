/*
 * Parcelable holder of two open key-value maps plus an optional asset name, duration text and live
 * flag.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.RawValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConvivaVO(
    val custom: HashMap<String, @RawValue Any?>,
    val customAdv: HashMap<String, @RawValue Any?>,
    val assetName: String?,
    val duration: String?,
    val isLive: Boolean?,
) : Parcelable
