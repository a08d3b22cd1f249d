/*
 * Immutable value for one favorite entry, with its text, presenters, links, image and ids.
 */
package com.dorroria.ondaceroradio.entity

/**
 * Generated equality covers every field, including uid, which defaults to 0 when omitted.
 */
data class FavoriteVO(
    val name: String,
    val description: String,
    val presenters: List<*>?,
    val programUrl: String,
    val sectionUrl: String,
    val imageUrl: String,
    val programId: String,
    val sectionId: String,
    val uid: Long = 0L
)
