/*
 * Declares the image link conversion; the infix mapImageLink forwards to toImageLinkBo, so both
 * accept and return the same nullable values.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ImageLinkDTO
import com.dorroria.ondaceroradio.usecase.entity.ImageLinkBO

interface ImageLinkMapper {
    /** A null image maps to null. */
    fun toImageLinkBo(input: ImageLinkDTO?): ImageLinkBO?

    infix fun mapImageLink(input: ImageLinkDTO?): ImageLinkBO? = toImageLinkBo(input)
}
