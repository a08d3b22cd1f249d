/*
 * Parcelable contact entry; @JvmField exposes both values as plain public fields to Java callers.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactItemVO(
    @JvmField val contactData: String,
    @JvmField val contactName: String
) : Parcelable
