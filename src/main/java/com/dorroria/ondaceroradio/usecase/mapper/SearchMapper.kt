/*
 * Declares the conversion of a combined search response to its BO. map only forwards to mapSearch.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SearchAllDTO
import com.dorroria.ondaceroradio.usecase.entity.SearchBO

interface SearchMapper {
    fun mapSearch(input: SearchAllDTO): SearchBO

    fun map(input: SearchAllDTO): SearchBO = mapSearch(input)
}
