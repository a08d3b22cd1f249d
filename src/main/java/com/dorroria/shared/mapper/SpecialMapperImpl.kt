/*
 * Builds a special view object by mapping both the raw and the display image through the injected
 * image link mapper and copying the name.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SpecialBO
import com.dorroria.shared.entity.SpecialVO

class SpecialMapperImpl(
    val imageLinkMapper: ImageLinkMapper
): SpecialMapper {

    override fun toSpecialVO(input: SpecialBO) = SpecialVO(
        name = input.name,
        rawImage = imageLinkMapper.toImageLinkVO(input.rawImage),
        image = imageLinkMapper.toImageLinkVO(input.image)
    )
}
