package com.dorroria.ondaceroradio.usecase.entity

/**
 * Propiedad de la caché de Property.
 *
 * @property url Url base del manifiesto.
 * @property type Tipo de manifiesto
 * @property name Nombre del manifiesto
 * @property urlDetail Url base a la página llamada "detalle".
 *
 */
data class PropertyBO(
        val url: String,
        val type: String?,
        val name: String?,
        val urlDetail: String?,
        val href: String?,
        val defaultStation: String?)
