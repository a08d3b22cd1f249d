/*
 * One conversion, from a special business object to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SpecialBO
import com.dorroria.shared.entity.SpecialVO

interface SpecialMapper {
    fun toSpecialVO(input: SpecialBO): SpecialVO
}
