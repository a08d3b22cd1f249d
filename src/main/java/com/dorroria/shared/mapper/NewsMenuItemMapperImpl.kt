/*
 * Converts a news menu entry into its view object, choosing the display name and the menu type
 * from the entry's type string.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsMenuItemBO
import com.dorroria.shared.entity.NewsMenuItemVO
import com.dorroria.shared.entity.NewsMenuTypeEnum

class NewsMenuItemMapperImpl : NewsMenuItemMapper {
    override fun mapMenuItem(
        input : NewsMenuItemBO,
        selectedStationName : String
    ) : NewsMenuItemVO {
        // For TYPE_NEWS_LOCAL_LIST, the name is replaced by selectedStationName. Every other type
        // keeps its own name, and any type other than the two known values falls back to
        // TYPE_NEWS_LIST.
        return NewsMenuItemVO(
                id = input.id,
                name = when (input.type) {
                    "TYPE_NEWS_LOCAL_LIST" -> selectedStationName
                    else -> input.name
                },
                link = input.links,
                type = when (input.type) {
                    "TYPE_NEWS_LIST" -> NewsMenuTypeEnum.TYPE_NEWS_LIST
                    "TYPE_NEWS_LOCAL_LIST" -> NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST
                    else -> NewsMenuTypeEnum.TYPE_NEWS_LIST
                }
        )
    }
}
