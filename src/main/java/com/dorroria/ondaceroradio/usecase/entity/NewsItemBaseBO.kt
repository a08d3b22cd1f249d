package com.dorroria.ondaceroradio.usecase.entity

/**
 * specials and items are separate required lists.
 */
data class NewsItemBaseBO (
    val id: String,
    val specials: List<NewsSpecialBO>,
    val items: List<NewsItemBO>
)
