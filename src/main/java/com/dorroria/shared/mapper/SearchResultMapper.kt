/*
 * Converts a search result into a SearchVO; map only forwards to toSearchVO, which implementers
 * write.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO
import com.dorroria.shared.entity.SearchVO

interface SearchResultMapper {
    fun toSearchVO(input: SearchResultBO): SearchVO

    fun map(input: SearchResultBO): SearchVO = toSearchVO(input)
}
