/*
 * Holds contact channels grouped by kind, each a list of ContactItemVO, and implements the shared
 * ContactData contract.
 */
package com.dorroria.ondaceroradio.entity

import android.os.Parcelable
import com.dorroria.shared.entity.ContactData
import com.dorroria.shared.entity.ContactItemVO
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing and reading for all six lists, so ContactItemVO must be a
 * type it can write.
 */
@Parcelize
data class ContactDataVO(
    override val emails: ArrayList<ContactItemVO>,
    override val facebook: ArrayList<ContactItemVO>,
    override val instagram: ArrayList<ContactItemVO>,
    override val telephones: ArrayList<ContactItemVO>,
    override val twitter: ArrayList<ContactItemVO>,
    override val whatsapp: ArrayList<ContactItemVO>
) : ContactData, Parcelable
