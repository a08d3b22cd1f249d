/*
 * Contract for mapping a use-case live item to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LiveItemBO
import com.dorroria.shared.entity.LiveItemVO

interface LiveItemMapper {
    fun toLiveItemVO(input: LiveItemBO): LiveItemVO
}
