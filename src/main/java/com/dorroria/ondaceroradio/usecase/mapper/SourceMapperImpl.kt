/*
 * Builds a source BO by copying src and type from the DTO, with no checks or defaults.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SourceDTO
import com.dorroria.ondaceroradio.usecase.entity.SourceBO

class SourceMapperImpl : SourceMapper {
    override fun mapSource(input: SourceDTO): SourceBO =
        SourceBO(
            src = input.src,
            type = input.type
        )
}
