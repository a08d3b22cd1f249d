/*
 * Copies the three progress fields in both directions, so a round trip keeps the audio id, seconds
 * and date unchanged.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO

class AudioProgressMapperImpl : AudioProgressMapper {
    override fun toAudioProgressBO(input: AudioProgressDTO): AudioProgressBO =
        AudioProgressBO(
            progressSeconds = input.progressSeconds,
            dateMillis = input.dateMillis,
            audioId = input.audioId
        )

    /**
     * Named arguments keep this independent of the data object's constructor parameter order.
     */
    override fun toAudioProgressDTO(input: AudioProgressBO): AudioProgressDTO =
        AudioProgressDTO(
            audioId = input.audioId,
            progressSeconds = input.progressSeconds,
            dateMillis = input.dateMillis
        )
}
