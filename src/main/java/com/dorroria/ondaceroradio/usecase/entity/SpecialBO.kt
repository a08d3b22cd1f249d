/*
 * Holds a special's name with two optional images, rawImage and image.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class SpecialBO(
        val name: String,
        val rawImage: ImageLinkBO?,
        val image: ImageLinkBO?
) {
}
