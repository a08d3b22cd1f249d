/*
 * Copies src and type unchanged into a new SourceVO; nothing is validated or converted.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SourceBO
import com.dorroria.shared.entity.SourceVO

class SourceMapperImpl : SourceMapper {
    override fun toSourceVO(input: SourceBO): SourceVO =
        SourceVO(
            src = input.src,
            type = input.type
        )
}
