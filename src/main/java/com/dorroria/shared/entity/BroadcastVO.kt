/*
 * Parcelable broadcast slot: start and end dates, a live flag, and optional program, special or
 * event details.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BroadcastVO(
    val startDate: String,
    val endDate: String,
    val isLive: Boolean,
    val relatedProgram: ProgramVO?,
    val specialProgram: SpecialVO?,
    val event: EventVO?
) : Parcelable
