/*
 * Declares the conversion of a broadcast's event from data to business form.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.EventDTO
import com.dorroria.ondaceroradio.usecase.entity.EventBO

interface EventMapper {
    fun mapEvent(input: EventDTO): EventBO
}
