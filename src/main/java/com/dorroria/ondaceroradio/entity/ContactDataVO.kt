package com.dorroria.ondaceroradio.entity

import android.os.Parcelable
import com.dorroria.shared.entity.ContactData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactDataVO(
    override val emails: ArrayList<Parcelable>,
    override val facebook: ArrayList<Parcelable>,
    override val instagram: ArrayList<Parcelable>,
    override val telephones: ArrayList<Parcelable>,
    override val twitter: ArrayList<Parcelable>,
    override val whatsapp: ArrayList<Parcelable>
) : ContactData, Parcelable
