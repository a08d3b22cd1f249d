package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/** config para mostrar petición de valoración
 * @property minimumTimeSinceInit tiempo mínimo desde el inicio
 * @property minimumTimeSinceLastRequest tiempo desde la última vez que se preguntó si se quería valorar la app
 * @property minimumFavoritesStored número mínimo de favoritos guardados antes de mostrar la petición de calificación
 * @property minimumTimesLaunched número mínimo de veces que se debe haber lanzado la aplicación para mostrar la petición de calificación
 * @property minimumLivesPlayed número de directos que debe haber escuchado previamente
 * @property minimumAudiosPlayed número de audios que se deben haber escuchado previamente
 */
data class RatingConfigDTO(
    @SerializedName("minimumTimeSinceInit")
    val minimumTimeSinceInit: Long,
    @SerializedName("minimumTimeSinceLastRequest")
    val minimumTimeSinceLastRequest: Long,
    @SerializedName("minimumFavoritesStored")
    val minimumFavoritesStored: Int?,
    @SerializedName("minimumTimesLaunched")
    val minimumTimesLaunched: Int?,
    @SerializedName("minimumLivesPlayed")
    val minimumLivesPlayed: Int,
    @SerializedName("minimumAudiosPlayed")
    val minimumAudiosPlayed: Int
)
