package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * @property entityType Tipo de contenido.
 * @property url Identificador del contenido por el cual navegar.
 * @property name Nombre del contenido.
 */
data class PropertySearchDTO(
    @SerializedName("entityType")
    val entityType: PropertySearchEntityTypeEnum,
    @SerializedName("url")
    val url: String,
    @SerializedName("name")
    val name: String
)
