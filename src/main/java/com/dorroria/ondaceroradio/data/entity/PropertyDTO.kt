package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * @property url Es la dirección del recurso.
 * @property type Es el tipo del recurso.
 * @property name Es el nombre del recurso.
 * @property urlDetail Se necesita para acceder al detalle.
 * @property href Es el enlace del recurso.
 * @property defaultStation Propiedad para indicar la cadena por defecto.
 */
data class PropertyDTO(
    @SerializedName("url")
    val url: String,
    @SerializedName("type")
    val type: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("urlDetail")
    val urlDetail: String?,
    @SerializedName("href")
    val href: String?,
    @SerializedName("defaultStation")
    val defaultStation: String?
)
