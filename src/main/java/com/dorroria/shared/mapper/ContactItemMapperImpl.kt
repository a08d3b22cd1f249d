/*
 * Maps a contact item to its view object by renaming fields: data becomes contactData and name
 * becomes contactName.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ContactItemBO
import com.dorroria.shared.entity.ContactItemVO

class ContactItemMapperImpl : ContactItemMapper {
    override fun toContactItemVO(input: ContactItemBO): ContactItemVO =
        ContactItemVO(
            contactData = input.data,
            contactName = input.name
        )
}
