package com.dorroria.ondaceroradio.usecase.entity

/**
 * Modelo de entidad para una configuración de valoración de una aplicación concreta
 *
 * @property minimumTimeSinceInit Cantidad mínima de tiempo que debe pasar desde la primera vez que arrancó la aplicación.
 * (en milisegundos)
 * @property minimumTimeSinceLastRequest Cantidad mínima de tiempo que debe pasar desde de la última vez que se pidió puntuar
 * (en milisegundos)
 * @property minimumFavoritesStored Cantidad mínima de 'favoritos' que se deben haber guardado en local
 * @property minimumTimesLaunched Cantidad mínima de veces que la aplicación debe mostrar la pantalla principal
 * @property minimumLivesPlayed Cantidad mínima de directos que se deben haber reproducido
 * @property minimumAudiosPlayed Cantidad mínima de a la carta que se deben haber reproducido
 *
 */
data class RatingConfigBO(
        val minimumTimeSinceInit: Long,
        val minimumTimeSinceLastRequest: Long,
        val minimumFavoritesStored: Int?,
        val minimumTimesLaunched: Int?,
        val minimumLivesPlayed: Int,
        val minimumAudiosPlayed: Int)
