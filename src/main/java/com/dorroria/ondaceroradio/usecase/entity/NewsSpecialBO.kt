/*
 * Holds one news special entry; title, pretitle and image may be null.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class NewsSpecialBO(
    val id: String,
    val title: String?,
    val pretitle: String?,
    val link: String,
    val image: ImageLinkBO?
)
