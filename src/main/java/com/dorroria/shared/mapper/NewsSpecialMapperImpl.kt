/*
 * Builds a header news view object of the special-item kind from a special business object,
 * copying its text fields and leaving the audio link null.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsSpecialBO
import com.dorroria.shared.entity.NewsTypeEnum
import com.dorroria.shared.entity.NewsVO

class NewsSpecialMapperImpl: NewsSpecialMapper {
    /**
     * A missing image gives an empty string for the image URL, not null.
     */
    override fun toNewsVO(input: NewsSpecialBO) = NewsVO(
        newsId = input.id,
        title = input.title,
        pretitle = input.pretitle,
        link = input.link,
        image = input.image?.url ?: "",
        type = NewsTypeEnum.SPECIAL_ITEM,
        isHeader = true,
        audiosLink = null
    )
}
