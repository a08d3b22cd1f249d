/*
 * Declares conversion of a SuperHighlightBO into a SuperHighlightVO, with map as a default
 * shorthand for toSuperHighlightVO.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.entity.SuperHighlightVO
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO

interface SuperHighlightsMapper {
    fun toSuperHighlightVO(input: SuperHighlightBO): SuperHighlightVO

    fun map(input: SuperHighlightBO): SuperHighlightVO = toSuperHighlightVO(input)
}
