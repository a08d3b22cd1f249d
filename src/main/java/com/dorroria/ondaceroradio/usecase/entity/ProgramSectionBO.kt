/*
 * Holds one program section's data; only isFavorite is mutable and defaults to false, so it can be
 * set after construction.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class ProgramSectionBO(
        val sectionId: String,
        val title: String,
        val description: String?,
        val image: ImageLinkBO?,
        val links: List<LinkBO>,
        val shareUrl: String?,
        val programId: String?,
        var isFavorite: Boolean = false) {
}
