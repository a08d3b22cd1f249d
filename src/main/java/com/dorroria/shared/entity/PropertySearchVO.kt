package com.dorroria.shared.entity

/**
 * @property entityType The entity type of the property search.
 * @property url The url of the property search.
 * @property name The name of the property search.
 */
data class PropertySearchVO(
    val entityType: PropertySearchEntityTypeEnum,
    val url: String,
    val name: String
)
