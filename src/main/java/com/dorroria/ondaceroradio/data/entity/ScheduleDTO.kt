/*
 * Gson maps one day of the schedule from JSON: its broadcasts, plus separate global and local
 * event lists.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The two event lists are nullable, so an explicit JSON null sets them to null in spite of their
 * empty-list defaults.
 */
data class ScheduleDTO(
    @SerializedName("day")
    val day: String,
    @SerializedName("broadcasts")
    val broadcasts: List<BroadcastDTO>,
    @SerializedName("globalEvents")
    val globalEvents: List<BroadcastDTO>? = emptyList(),
    @SerializedName("localEvents")
    val localEvents: List<BroadcastDTO>? = emptyList()
)
