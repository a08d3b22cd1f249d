/*
 * Converts a news item into its view object, turning its type string into NewsTypeEnum, passing
 * false positionally and leaving section null.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO
import com.dorroria.shared.entity.NewsTypeEnum
import com.dorroria.shared.entity.NewsVO

class NewsItemMapperImpl(private val audioMapper : BaseAudioMapper) : NewsItemMapper {
    /**
     * Type matching is exact and case-sensitive: only NONE, AUDIO and VIDEO map to their own
     * values, and every other string becomes SPECIAL_ITEM.
     */
    override fun mapItem(input : NewsItemBO) : NewsVO = NewsVO(
        newsId = input.id,
        title = input.title,
        pretitle = input.pretitle,
        link = input.link,
        image = input.image,
       type =  when (input.type) {
           "NONE" -> NewsTypeEnum.NONE
           "AUDIO" -> NewsTypeEnum.AUDIO
           "VIDEO" -> NewsTypeEnum.VIDEO
           else -> NewsTypeEnum.SPECIAL_ITEM
       },
        false,
        audiosLink = input.audiosLink,
        section = null
    )
}
