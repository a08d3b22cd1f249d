/*
 * Contract for mapping a use-case event entity to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.EventBO
import com.dorroria.shared.entity.EventVO

interface EventMapper {
    fun toEventVO(input: EventBO): EventVO
}
