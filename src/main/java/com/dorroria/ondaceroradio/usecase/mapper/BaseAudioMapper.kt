/*
 * Declares the audio conversion; map and toBaseAudioBo both forward to mapBaseAudio, the only
 * method an implementer must write.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BaseAudioDTO
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO

interface BaseAudioMapper {
    fun mapBaseAudio(input: BaseAudioDTO): BaseAudioBO

    fun map(input: BaseAudioDTO): BaseAudioBO = mapBaseAudio(input)

    fun toBaseAudioBo(input: BaseAudioDTO): BaseAudioBO = mapBaseAudio(input)
}
