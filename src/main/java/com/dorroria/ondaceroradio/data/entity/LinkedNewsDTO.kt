/*
 * Carries a linked news item's URL, identifier and optional title, each nullable.
 */
package com.dorroria.ondaceroradio.data.entity

data class LinkedNewsDTO(
    val url: String?,
    val title: String? = null,
    val id: Long?
)
