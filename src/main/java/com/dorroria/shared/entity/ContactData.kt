package com.dorroria.shared.entity

import android.os.Parcelable

/**
 * Contact channels of a program or station, each a list of contact items.
 */
interface ContactData : Parcelable {
    val emails: List<ContactItemVO>
    val facebook: List<ContactItemVO>
    val instagram: List<ContactItemVO>
    val telephones: List<ContactItemVO>
    val twitter: List<ContactItemVO>
    val whatsapp: List<ContactItemVO>
}
