package com.dorroria.shared.entity

/**
 * @property src The source.
 * @property type The type of the source.
 */
data class SourceVO(
    val src: String,
    val type: String
)
