/*
 * Builds a SuperHighlightVO from a SuperHighlightBO by copying the title, content and image URLs,
 * position, and text and button colors one-to-one. No defaults or checks are applied.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.entity.SuperHighlightVO
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO

class SuperHighlightsMapperImpl : SuperHighlightsMapper {

    override fun toSuperHighlightVO(input: SuperHighlightBO): SuperHighlightVO =
        SuperHighlightVO(
            title = input.title,
            contentUrl = input.contentUrl,
            imageUrl = input.imageUrl,
            position = input.position,
            textColor = input.textColor,
            buttonColor = input.buttonColor
        )
}
