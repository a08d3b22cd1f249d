/*
 * Holds a list of search items with its offset, size and total element count.
 */
package com.dorroria.ondaceroradio.data.entity

data class SearchResultDTO(
    var items: List<SearchItemDTO> = emptyList(),
    var offset: Int = 0,
    var size: Int = 0,
    var totalElements: Int = 0
)
