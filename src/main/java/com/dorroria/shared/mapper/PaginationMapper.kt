package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.shared.entity.PaginationVO

interface PaginationMapper {
    /** The paging position of a page of audios: its offset, size and total. */
    fun map(input: PaginatedListBaseAudioBO): PaginationVO

    fun toPagination(input: PaginatedListBaseAudioBO): PaginationVO = map(input)
}
