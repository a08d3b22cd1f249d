package com.dorroria.ondaceroradio.usecase.entity

/**
 * Modelo de entidad de emisora.
 *
 * @property stationId Identificador de la emisora.
 * @property name Nombre de la emisora.
 * @property frequency Frecuencia de la emisora.
 * @property ubication Ubicación de la emisora.
 * @property frequencies Frecuencias de la emisora.
 * @property frontPageUrl url de la portada de la emisora
 *
 */

data class StationBO(
        val stationId: String = "no informado",
        val name: String = "no informado",
        val frequency: String = "no informado",
        val ubication: UbicationBO? = null,
        var username: String? = null,
        val frequencies: List<FrequencyBO>? = null,
        val frontPageUrl: String? = null
) {
    /**
     * This empty companion object lets extension functions be called on StationBO itself. Missing
     * text fields default to "no informado", not null.
     */
    companion object
}
