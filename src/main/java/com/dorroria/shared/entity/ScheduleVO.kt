/*
 * One parcelable schedule day holding its broadcasts, global and local event lists, and isPastDay,
 * its one var field.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScheduleVO(
    val day: String,
    val dayOfWeek: String,
    val comparableDate: String,
    val broadcasts: ArrayList<BroadcastVO>,
    val globalEvents: List<BroadcastVO>,
    val localEvents: List<BroadcastVO>,
    var isPastDay: Boolean
) : Parcelable
