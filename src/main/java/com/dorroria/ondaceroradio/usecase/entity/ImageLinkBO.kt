/*
 * Holds an image's alt text, title and url as three required strings.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class ImageLinkBO(
    val alt: String,
    val title: String,
    val url: String
)
