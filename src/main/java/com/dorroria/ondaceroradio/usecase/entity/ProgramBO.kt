/*
 * Describes one program; isFavorite is its only var and defaults to false, but omitting it
 * requires passing the parameters after it by name.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class ProgramBO(
    val programId: String,
    val name: String,
    val type: String,
    val links: List<LinkBO>,
    var isFavorite: Boolean = false,
    val presenters: List<String>?,
    val image: ImageLinkBO?,
    val appImage: ImageLinkBO?,
    val rawImage: ImageLinkBO?,
    val url: String?,
    val contact: ContactDataBO?,
    val description: String?,
    val schedule: String?,
    val shareUrl: String?,
    val tabs: List<ProgramTabBO>?)
