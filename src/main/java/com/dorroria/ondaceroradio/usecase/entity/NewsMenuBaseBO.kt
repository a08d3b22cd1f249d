package com.dorroria.ondaceroradio.usecase.entity

/**
 * News menu: only the entries that are news lists.
 */
data class NewsMenuBaseBO(
    val menu: List<NewsMenuItemBO>
)
