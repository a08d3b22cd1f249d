package com.dorroria.ondaceroradio.usecase.entity

/**
 * A news block and its items.
 */
data class NewsBlockBaseBO(
    val id: String,
    val frontId: String,
    val blockItems: List<NewsBlockItemBO>,
    val url: String,
    val title: String
)
