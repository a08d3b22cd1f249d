/*
 * Holds one news block item: its id, title, type, a count and links.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class NewsBlockItemBO(
    val id: String,
    val title: String,
    val type: String,
    val count: Int,
    val links: List<LinkBO>
)
