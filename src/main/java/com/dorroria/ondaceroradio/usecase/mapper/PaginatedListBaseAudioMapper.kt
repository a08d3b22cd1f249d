/*
 * Declares the conversion of a paginated audio list from DTO to BO. The default map forwards to
 * toPaginatedListBaseAudioBo, so an implementation overrides only that method.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO

interface PaginatedListBaseAudioMapper {
    fun toPaginatedListBaseAudioBo(input: PaginatedListBaseAudioDTO): PaginatedListBaseAudioBO

    fun map(input: PaginatedListBaseAudioDTO): PaginatedListBaseAudioBO = toPaginatedListBaseAudioBo(input)
}
