package com.dorroria.ondaceroradio.usecase.entity

import java.util.Date

/**
 * Modelo de entidad de parrilla.
 */
data class ScheduleBO(
        val day: Date,
        val broadcasts: List<*>,
        val globalEvents: List<*>?,
        val localEvents: List<*>?)
