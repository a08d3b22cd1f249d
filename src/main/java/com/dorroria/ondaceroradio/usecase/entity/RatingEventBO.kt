package com.dorroria.ondaceroradio.usecase.entity

/**
 * Modelo de entidad para un evento de valoración
 *
 * @property ratingEvent Tipo de evento
 * @property ratingDate Timestamp de cuando ocurre el evento
 * @property ratingEventId ID de seguimiento (unique index)
 * @property userName Usuario de la app (si está disponible)
 *
 */
data class RatingEventBO(
        val ratingEvent: String,
        val ratingDate: Long,
        val ratingEventId: String,
        var userName: String?
)
