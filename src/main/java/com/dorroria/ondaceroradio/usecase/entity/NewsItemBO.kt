/*
 * Describes a news item; id, link, image and type are required, while audiosList holds untyped,
 * nullable entries.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class NewsItemBO (
    val id: String,
    val title: String?  = null,
    val pretitle: String? = null,
    val link: String,
    val image: String,
    val audiosLink: String? = null,
    val type: String,
    val audiosList: List<Any?>? = null
)
