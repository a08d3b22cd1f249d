package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @property id The id of the station.
 * @property name The name of the station.
 */
@Parcelize
data class StationDetailVO(
    val id: String,
    val name: String,
    val frequency: String,
    val contact: ContactData,
    val description: String,
    val sectionId: Long,
    val frontPageUrl: String
) : Parcelable
