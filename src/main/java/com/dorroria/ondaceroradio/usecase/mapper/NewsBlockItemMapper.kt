/*
 * Declares a single conversion, of one news block item from its DTO form to its BO form.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsBlockItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockItemBO

interface NewsBlockItemMapper {
    fun toNewsBlockItemBo(input: NewsBlockItemDTO): NewsBlockItemBO
}
