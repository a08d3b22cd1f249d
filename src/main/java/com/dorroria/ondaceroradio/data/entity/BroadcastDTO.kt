package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * One broadcast of a schedule day; startDate and endDate are yyyy-MM-dd'T'HH:mm:ss in UTC.
 */
data class BroadcastDTO(
    @SerializedName("startDate") val startDate: String,
    @SerializedName("endDate") val endDate: String,
    @SerializedName("isLive") val isLive: Boolean?,
    @SerializedName("relatedProgram") val relatedProgram: ProgramDTO?,
    @SerializedName("event") val event: EventDTO?,
    @SerializedName("specialProgram") val specialProgram: SpecialDTO? = null
)
