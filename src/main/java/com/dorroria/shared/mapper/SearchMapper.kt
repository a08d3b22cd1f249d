/*
 * Converts a search into its view object; map only forwards to toSearchVO, which implementers
 * write.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import com.dorroria.shared.entity.SearchVO

interface SearchMapper {
    fun toSearchVO(input: SearchBO): SearchVO

    fun map(input: SearchBO): SearchVO = toSearchVO(input)
}
