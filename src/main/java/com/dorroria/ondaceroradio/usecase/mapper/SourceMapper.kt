/*
 * Declares a single conversion, of a media source from DTO to BO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SourceDTO
import com.dorroria.ondaceroradio.usecase.entity.SourceBO

interface SourceMapper {
    fun mapSource(input: SourceDTO): SourceBO
}
