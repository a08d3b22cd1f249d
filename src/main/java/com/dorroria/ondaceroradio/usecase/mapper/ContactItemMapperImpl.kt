/*
 * Converts one contact entry. It returns null when the entry has no data value, and otherwise
 * keeps the data and trims surrounding whitespace from the name.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ContactItemDTO
import com.dorroria.ondaceroradio.usecase.entity.ContactItemBO

class ContactItemMapperImpl : ContactItemMapper {
    override fun mapContactItem(input: ContactItemDTO): ContactItemBO? {
        return input.data?.let {
            ContactItemBO(
                data = it,
                name = input.name.trim()
            )
        }
    }
}
