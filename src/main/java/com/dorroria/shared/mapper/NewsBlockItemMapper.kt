/*
 * Contract for mapping a single news block item to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsBlockItemBO
import com.dorroria.shared.entity.NewsBlockItemVO

interface NewsBlockItemMapper {
    fun mapBlockItem(input: NewsBlockItemBO): NewsBlockItemVO
}
