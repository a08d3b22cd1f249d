/*
 * Converts a ContactDataBO into a ContactDataVO. Each of its six contact lists (emails, facebook,
 * instagram, telephones, twitter, whatsapp) is run item by item through the injected
 * ContactItemMapper.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.entity.ContactDataVO
import com.dorroria.ondaceroradio.usecase.entity.ContactDataBO
import com.dorroria.shared.mapper.ContactDataMapper
import com.dorroria.shared.mapper.ContactItemMapper

class ContactDataMapperImpl(
    private val mapper: ContactItemMapper
) : ContactDataMapper {

    /**
     * Each list goes into a new ArrayList in its original order, so an empty input list gives an
     * empty output list. An exception from the item mapper aborts the whole conversion.
     */
    override fun toContactDataVO(input: ContactDataBO): ContactDataVO =
        ContactDataVO(
            emails = input.emails.mapTo(ArrayList()) {
                mapper.toContactItemVO(it)
            },
            facebook = input.facebook.mapTo(ArrayList()) {
                mapper.toContactItemVO(it)
            },
            instagram = input.instagram.mapTo(ArrayList()) {
                mapper.toContactItemVO(it)
            },
            telephones = input.telephones.mapTo(ArrayList()) {
                mapper.toContactItemVO(it)
            },
            twitter = input.twitter.mapTo(ArrayList()) {
                mapper.toContactItemVO(it)
            },
            whatsapp = input.whatsapp.mapTo(ArrayList()) {
                mapper.toContactItemVO(it)
            }
        )
}
