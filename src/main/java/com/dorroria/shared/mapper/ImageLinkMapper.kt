package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ImageLinkBO
import com.dorroria.shared.entity.ImageLinkVO

interface ImageLinkMapper {
    /** A null image maps to null. */
    fun toImageLinkVO(bo: ImageLinkBO?): ImageLinkVO?
}
