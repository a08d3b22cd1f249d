/*
 * Holds one news menu entry; only links may be null.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class NewsMenuItemBO(
    val id: String,
    val name: String,
    val links: String?,
    val type: String
)
