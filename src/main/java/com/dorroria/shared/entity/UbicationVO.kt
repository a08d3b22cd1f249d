/*
 * Parcelable region and province pair; the no-argument constructor sets both to empty strings.
 */
package com.dorroria.shared.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class UbicationVO(
    val region: String,
    val province: String
) : Parcelable {

    constructor() : this("", "")
}
