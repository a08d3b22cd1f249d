/*
 * Declares a single conversion, of one news menu entry from DTO to BO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsMenuItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuItemBO

interface NewsMenuItemMapper {
    fun toNewsMenuItemBo(input: NewsMenuItemDTO): NewsMenuItemBO
}
