package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ContactItemDTO
import com.dorroria.ondaceroradio.usecase.entity.ContactItemBO

interface ContactItemMapper {
    /** Null when the item has no data. */
    fun mapContactItem(input: ContactItemDTO): ContactItemBO?
}
