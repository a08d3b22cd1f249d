/*
 * One conversion, from a source business object to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SourceBO
import com.dorroria.shared.entity.SourceVO

interface SourceMapper {
    fun toSourceVO(input: SourceBO): SourceVO
}
