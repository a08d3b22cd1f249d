package com.dorroria.ondaceroradio.usecase.entity

/**
 * specials and items are separate required lists whose elements are untyped and may be null.
 */
data class NewsItemBaseBO (
    val id: String,
    val specials: List<Any?>,
    val items: List<Any?>
)
