package com.dorroria.shared.entity

/**
 * Kind of a news menu entry; a local list is renamed after the selected station.
 */
enum class NewsMenuTypeEnum {
    TYPE_NEWS_LIST,
    TYPE_NEWS_LOCAL_LIST
}
