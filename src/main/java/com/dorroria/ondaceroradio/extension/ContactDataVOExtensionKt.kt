/*
 * Reports whether contact data has at least one non-empty channel; a null receiver gives false,
 * and a non-null receiver that is not a ContactDataVO makes the cast throw.
 */
package com.dorroria.ondaceroradio.extension

import com.dorroria.ondaceroradio.entity.ContactDataVO
import com.dorroria.shared.entity.ContactData

fun ContactData?.hasContactData(): Boolean {
    return (this as ContactDataVO?)?.let {
        it.telephones.isNotEmpty() ||
                it.whatsapp.isNotEmpty() ||
                it.emails.isNotEmpty() ||
                it.twitter.isNotEmpty() ||
                it.instagram.isNotEmpty() ||
                it.facebook.isNotEmpty()
    } ?: false
}
