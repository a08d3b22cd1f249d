/*
 * Declares a single conversion, of a news special from DTO to BO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsSpecialDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsSpecialBO

interface NewsSpecialMapper {
    fun toNewsSpecialBo(input: NewsSpecialDTO): NewsSpecialBO
}
