/*
 * Describes one program tab as a Parcelable value; tabId and href may be null.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProgramTabVO(
    val tabId: String?,
    val type: ProgramTabEnumVO,
    val title: String,
    val href: String?,
) : Parcelable
