package com.dorroria.ondaceroradio.usecase.entity

import java.util.Date

/**
 * Modelo de entidad de parrilla.
 */
data class ScheduleBO(
        val day: Date,
        val broadcasts: List<BroadcastBO>,
        val globalEvents: List<BroadcastBO>?,
        val localEvents: List<BroadcastBO>?)
