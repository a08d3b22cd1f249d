/*
 * Maps a news section by keeping only plain, audio or video items and converting those items and
 * all specials with their own mappers.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsItemsBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO

class NewsBaseMapperImpl(
    private val newsSpecialMapper: NewsSpecialMapper,
    private val newsItemMapper: NewsItemMapper
) : NewsBaseMapper {

    override fun toNewsItemBaseBo(input: NewsItemsBaseDTO): NewsItemBaseBO {
        // Only types NONE, AUDIO and VIDEO pass the filter, so an item typed GALLERY is dropped. A
        // missing list gives an empty mutable list.
        val items = input.items?.filter { newsItemDTO ->
            newsItemDTO.type == "NONE" || newsItemDTO.type == "AUDIO" || newsItemDTO.type == "VIDEO"
        }?.map { newsItemDTO ->
            newsItemMapper.toNewsItemBo(newsItemDTO)
        }.orEmpty().toMutableList()

        // specials are not filtered, and a null list becomes empty.
        val specials = input.specials?.map { newsSpecialDTO ->
            newsSpecialMapper.toNewsSpecialBo(newsSpecialDTO)
        }.orEmpty()

        return NewsItemBaseBO(
            id = input.id.orEmpty(),
            specials = specials,
            items = items
        )
    }
}
