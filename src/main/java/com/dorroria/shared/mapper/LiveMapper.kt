/*
 * Contract for mapping a use-case live entity to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LiveBO
import com.dorroria.shared.entity.LiveVO

interface LiveMapper {
    fun toLiveVO(input: LiveBO): LiveVO
}
