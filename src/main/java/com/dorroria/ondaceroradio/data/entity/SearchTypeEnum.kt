package com.dorroria.ondaceroradio.data.entity

/**
 * The result groups of a search.
 */
enum class SearchTypeEnum {
    PROGRAMS,
    AUDIOS,
    NEWS
}
