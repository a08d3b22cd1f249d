/*
 * Builds the cover BO by copying the news, programs, podcast and newsletter urls and the
 * highlights straight from the DTO. It does not check or change any value.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertyCoverDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO

class PropertyCoverMapperImpl : PropertyCoverMapper {
    override fun map(input: PropertyCoverDTO): PropertyCoverBO =
        PropertyCoverBO(
            newsUrl = input.newsUrl,
            programsUrl = input.programsUrl,
            podcastUrl = input.podcastUrl,
            newsletterUrl = input.newsletterUrl,
            highlights = input.highlights
        )
}
