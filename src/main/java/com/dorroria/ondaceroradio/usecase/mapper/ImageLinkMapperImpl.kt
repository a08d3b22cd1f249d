/*
 * Converts a nullable image link into its business form, returning null for null input and an
 * empty alt text when alt is missing.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ImageLinkDTO
import com.dorroria.ondaceroradio.usecase.entity.ImageLinkBO

class ImageLinkMapperImpl : ImageLinkMapper {
    override fun toImageLinkBo(input: ImageLinkDTO?): ImageLinkBO? =
        input?.let { imageLinkDTO ->
            ImageLinkBO(
                alt = imageLinkDTO.alt ?: "",
                title = imageLinkDTO.title,
                url = imageLinkDTO.url
            )
        }
}
