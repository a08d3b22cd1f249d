package com.dorroria.ondaceroradio.usecase.entity

/**
 * blockItems is untyped and may hold nulls, so readers must check each element's type.
 */
data class NewsBlockBaseBO(
    val id: String,
    val frontId: String,
    val blockItems: List<Any?>,
    val url: String,
    val title: String
)
