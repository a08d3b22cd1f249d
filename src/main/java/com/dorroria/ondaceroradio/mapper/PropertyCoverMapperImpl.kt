/*
 * Builds a PropertyCoverVO from a PropertyCoverBO by copying its news, programs, podcast and
 * newsletter URLs. The highlights are passed through without mapping their elements.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.entity.PropertyCoverVO
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO

class PropertyCoverMapperImpl : PropertyCoverMapper {

    override fun toPropertyCoverVO(input: PropertyCoverBO): PropertyCoverVO =
        PropertyCoverVO(
            newsUrl = input.newsUrl,
            programsUrl = input.programsUrl,
            podcastUrl = input.podcastUrl,
            newsletterUrl = input.newsletterUrl,
            highlights = input.highlights
        )
}
