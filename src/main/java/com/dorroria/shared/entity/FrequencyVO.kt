/*
 * Parcelable name paired with a frequency and its type, all three kept as strings.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FrequencyVO(
    val name: String,
    val frequency: String,
    val frequencyType: String
) : Parcelable
