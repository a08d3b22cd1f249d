package com.dorroria.ondaceroradio.usecase.entity

/**
 * Propiedad de la caché de PropertySearch.
 *
 * @property entityType Tipo de la entidad de búsqueda.
 * @property url Url base para el servicio de búsqueda.
 * @property name Nombre del servicio de búsqueda.
 *
 */
data class PropertySearchBO(
        val entityType: String,
        val url: String,
        val name: String)
