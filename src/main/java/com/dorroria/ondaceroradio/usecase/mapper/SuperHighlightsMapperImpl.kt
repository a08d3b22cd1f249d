/*
 * Copies a super highlight's title, content url, image url, position, text colour and button
 * colour from the DTO into the BO, with no checks or defaults. Null list entries are removed
 * earlier by the interface's list overload.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SuperHighlightDTO
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO

class SuperHighlightsMapperImpl : SuperHighlightsMapper {
    override fun map(input: SuperHighlightDTO): SuperHighlightBO =
        SuperHighlightBO(
            title = input.title,
            contentUrl = input.contentUrl,
            imageUrl = input.imageUrl,
            position = input.position,
            textColor = input.textColor,
            buttonColor = input.buttonColor
        )
}
