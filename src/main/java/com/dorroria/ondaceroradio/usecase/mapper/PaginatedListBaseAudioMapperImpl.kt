/*
 * Converts one page of audio results by mapping each item through the injected audio mapper. items
 * is read without a null check, and an empty items list gives an empty page.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO

/**
 * map keeps item order, so the mapped items stay in step with the page's offset.
 */
class PaginatedListBaseAudioMapperImpl(
    private val audioMapper: BaseAudioMapper
) : PaginatedListBaseAudioMapper {

    /**
     * offset is copied without conversion; size and totalElements are copied as they
     * are.
     */
    override fun toPaginatedListBaseAudioBo(input: PaginatedListBaseAudioDTO): PaginatedListBaseAudioBO =
        PaginatedListBaseAudioBO(
            items = input.items.map { baseAudioDTO ->
                audioMapper.toBaseAudioBo(baseAudioDTO)
            },
            offset = input.offset,
            size = input.size,
            totalElements = input.totalElements
        )
}
