/*
 * Turns one raw search hit into a business object chosen by the search type. The untyped item is
 * serialized to a Gson JSON tree, read back as the matching data class, and passed to the program,
 * audio or news mapper. The result is returned as Any, so callers cast it to the type that fits
 * the search type they asked for.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.data.entity.BaseAudioDTO
import com.dorroria.ondaceroradio.data.entity.NewsItemDTO
import com.dorroria.ondaceroradio.data.entity.SearchItemDTO
import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SearchItemMapperImpl(
    val programMapper: ProgramMapper,
    val audioMapper: BaseAudioMapper,
    val newsItemMapper: NewsItemMapper
) : SearchItemMapper {
    override fun mapSearchItem(
        type: SearchTypeEnum,
        input: SearchItemDTO
    ): Any {
        // The when covers every SearchTypeEnum constant with no else branch, so adding a constant
        // fails compilation until a branch is added here.
        return when (type) {
            SearchTypeEnum.PROGRAMS -> {
                val gson = Gson()
                programMapper.mapProgram(
                    gson.fromJson(
                        gson
                            .toJsonTree(input.item)
                            .asJsonObject,
                        object : TypeToken<ProgramDTO>() {}.type
                    )
                )
            }
            SearchTypeEnum.AUDIOS -> {
                val gson = Gson()
                // asJsonObject throws IllegalStateException when the item does not serialize to a
                // JSON object, for example a plain string or a list.
                val baseAudioDto: BaseAudioDTO = gson.fromJson(
                    gson
                        .toJsonTree(input.item)
                        .asJsonObject,
                    object : TypeToken<BaseAudioDTO>() {}.type
                )
                audioMapper.mapBaseAudio(baseAudioDto)
            }
            SearchTypeEnum.NEWS -> {
                val gson = Gson()
                newsItemMapper.mapNewsItem(
                    gson.fromJson(
                        gson
                            .toJsonTree(input.item)
                            .asJsonObject,
                        object : TypeToken<NewsItemDTO>() {}.type
                    )
                )
            }
        }
    }
}
