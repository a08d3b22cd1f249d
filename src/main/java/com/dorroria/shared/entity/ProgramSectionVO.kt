/*
 * Holds one section of a program, linked to its parent by programId.
 */
package com.dorroria.shared.entity

/**
 * Not Parcelable, unlike ProgramVO; isFavorite is its only mutable field.
 */
data class ProgramSectionVO(
    val sectionId: String,
    val name: String,
    val description: String,
    val image: ImageLinkVO?,
    val links: ArrayList<LinkVO>,
    val shareUrl: String?,
    val programId: String,
    var isFavorite: Boolean
)
