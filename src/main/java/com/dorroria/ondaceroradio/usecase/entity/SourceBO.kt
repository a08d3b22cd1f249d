package com.dorroria.ondaceroradio.usecase.entity

/**
 * Propiedad del elemento SourceBO.
 *
 * @property src Url src.
 * @property type Type Url.
 *
 */
data class SourceBO(
        val src: String,
        val type: String
)
