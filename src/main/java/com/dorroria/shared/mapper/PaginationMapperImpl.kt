/*
 * Copies a page's offset, size and total field for field into the paging view object, with no
 * checks or conversion; toPagination gives the same.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.shared.entity.PaginationVO

class PaginationMapperImpl : PaginationMapper {
    override fun map(input: PaginatedListBaseAudioBO): PaginationVO =
        PaginationVO(
            offset = input.offset,
            size = input.size,
            totalElements = input.totalElements
        )
}
