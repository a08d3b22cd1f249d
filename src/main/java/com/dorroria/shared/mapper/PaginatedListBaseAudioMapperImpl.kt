/*
 * Turns a paginated audio result into a plain list of audio view objects by passing each item to
 * the injected audio mapper, reading only the items.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO

class PaginatedListBaseAudioMapperImpl(
    val baseAudioMapper: BaseAudioMapper
) : PaginatedListBaseAudioMapper {

    override fun toBaseAudioVOList(input: PaginatedListBaseAudioBO) =
        input.items.map { baseAudioMapper.toBaseAudioVO(it) }
}
