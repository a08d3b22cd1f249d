/*
 * Turns a contact data record into its use-case form, with one list per channel and each entry
 * converted by the injected item mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ContactDataDTO
import com.dorroria.ondaceroradio.usecase.entity.ContactDataBO

class ContactDataMapperImpl(private val contactItemMapper: ContactItemMapper) : ContactDataMapper {
    override fun mapContactData(dto: ContactDataDTO?): ContactDataBO {
        // Every channel list is built the same way. A null record or a null list gives an empty
        // list, and entries the item mapper returns null for are dropped. For example, three
        // emails with one mapped to null give two items.
        return ContactDataBO(
            emails = dto?.emails?.mapNotNull { contactItemMapper.mapContactItem(it) } ?: listOf(),
            facebook = dto?.facebook?.mapNotNull { contactItemMapper.mapContactItem(it) }
                ?: listOf(),
            instagram = dto?.instagram?.mapNotNull { contactItemMapper.mapContactItem(it) }
                ?: listOf(),
            telephones = dto?.telephones?.mapNotNull { contactItemMapper.mapContactItem(it) }
                ?: listOf(),
            twitter = dto?.twitter?.mapNotNull { contactItemMapper.mapContactItem(it) }
                ?: listOf(),
            whatsapp = dto?.whatsapp?.mapNotNull { contactItemMapper.mapContactItem(it) }
                ?: listOf(),
            youtube = dto?.youtube?.mapNotNull { contactItemMapper.mapContactItem(it) }
                ?: listOf(),
            twitch = dto?.twitch?.mapNotNull { contactItemMapper.mapContactItem(it) }
                ?: listOf(),
            tikTok = dto?.tikTok?.mapNotNull { contactItemMapper.mapContactItem(it) }
                ?: listOf()
        )
    }
}
