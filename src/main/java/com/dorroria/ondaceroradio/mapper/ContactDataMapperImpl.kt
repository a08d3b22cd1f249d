package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.entity.ContactDataVO
import com.dorroria.ondaceroradio.usecase.entity.ContactDataBO
import com.dorroria.shared.mapper.ContactDataMapper
import com.dorroria.shared.mapper.ContactItemMapper

/**
 * Each contact channel list is converted item by item through the shared ContactItemMapper. List
 * order and size are kept, and an empty list stays empty.
 */
class ContactDataMapperImpl(
    private val mapper: ContactItemMapper
) : ContactDataMapper {

    override fun toContactDataVO(input: ContactDataBO): ContactDataVO =
        ContactDataVO(
            emails = input.emails.map {
                mapper.toContactItemVO(it)
            },
            facebook = input.facebook.map {
                mapper.toContactItemVO(it)
            },
            instagram = input.instagram.map {
                mapper.toContactItemVO(it)
            },
            telephones = input.telephones.map {
                mapper.toContactItemVO(it)
            },
            twitter = input.twitter.map {
                mapper.toContactItemVO(it)
            },
            whatsapp = input.whatsapp.map {
                mapper.toContactItemVO(it)
            }
        )
}
