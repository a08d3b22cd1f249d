/*
 * Maps an optional ImageLinkBO to an ImageLinkVO with its title and url.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ImageLinkBO
import com.dorroria.shared.entity.ImageLinkVO

class ImageLinkMapperImpl : ImageLinkMapper {
    /**
     * Absent input gives null instead of an empty image.
     */
    override fun toImageLinkVO(bo: ImageLinkBO?) = bo?.run {
        ImageLinkVO(title = title, url = url)
    }
}
