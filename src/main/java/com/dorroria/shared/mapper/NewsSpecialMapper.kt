/*
 * Implementers supply toNewsVO, turning a news special into a news item; mapSpecial only calls it.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsSpecialBO
import com.dorroria.shared.entity.NewsVO

interface NewsSpecialMapper {
    fun toNewsVO(input: NewsSpecialBO): NewsVO

    fun mapSpecial(input: NewsSpecialBO): NewsVO = toNewsVO(input)
}
