/*
 * Parcelable holder for a Comscore tag, channel and content form, each of which may be null.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ComscoreVO(
    val comscoreTag: String?,
    val channel: String?,
    val contentForm: String?,
) : Parcelable
