/*
 * Parcelable station record with its location, frequency list, optional user name and front page
 * URL, plus a selection flag that is the only mutable field, so it can be placed in a Bundle or
 * Intent.
 */
package com.dorroria.shared.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class StationVO(
    val stationId: String,
    val name: String,
    val frequency: String,
    val ubication: UbicationVO,
    val frequencies: List<FrequencyVO>,
    val username: String?,
    var isSelected: Boolean,
    val frontPageUrl: String?
) : Parcelable {

    /**
     * Shorter constructor that always starts with no frequencies and unselected, and defaults the
     * location to empty region and province.
     */
    constructor(
        stationId: String,
        name: String,
        frequency: String,
        ubication: UbicationVO = UbicationVO(),
        username: String? = null,
        frontPageUrl: String? = null
    ) : this(
        stationId = stationId,
        name = name,
        frequency = frequency,
        ubication = ubication,
        frequencies = emptyList(),
        username = username,
        isSelected = false,
        frontPageUrl = frontPageUrl
    )
}
