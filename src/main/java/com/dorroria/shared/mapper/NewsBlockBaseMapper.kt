/*
 * Contract for mapping a news block base entity to its view object, and map just delegates to
 * mapBlockBase.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import com.dorroria.shared.entity.NewsBlockBaseVO

interface NewsBlockBaseMapper {
    fun mapBlockBase(input: NewsBlockBaseBO): NewsBlockBaseVO

    fun map(input: NewsBlockBaseBO): NewsBlockBaseVO = mapBlockBase(input)
}
