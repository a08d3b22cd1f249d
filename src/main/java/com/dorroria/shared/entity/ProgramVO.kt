/*
 * Carries a program's details, links, images, contact data and tabs as a Parcelable value, so the
 * Parcelize plugin generates its parcel code; most descriptive fields are nullable.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * isFavorite is the only var, so it can change after creation, and the data class's equals and
 * hashCode include it.
 */
@Parcelize
data class ProgramVO(
    val programId: String,
    val name: String,
    val type: String,
    val links: ArrayList<LinkVO>,
    val presenters: List<String>?,
    val image: ImageLinkVO?,
    val appImage: ImageLinkVO?,
    val rawImage: ImageLinkVO?,
    val url: String?,
    val contact: ContactData?,
    val description: String?,
    val schedule: String?,
    val shareUrl: String?,
    val tabs: List<ProgramTabVO>,
    var isFavorite: Boolean
) : Parcelable
