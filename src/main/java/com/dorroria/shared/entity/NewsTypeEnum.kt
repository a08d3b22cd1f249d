package com.dorroria.shared.entity

/**
 * Media carried by a news item; specials are the items that are not plain news.
 */
enum class NewsTypeEnum {
    NONE,
    AUDIO,
    VIDEO,
    SPECIAL_ITEM
}
