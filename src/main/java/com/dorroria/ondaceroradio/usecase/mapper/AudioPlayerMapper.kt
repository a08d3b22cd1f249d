/*
 * Declares the audio player conversion; the default map just forwards to mapAudioPlayer, the one
 * method implementers write.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO

interface AudioPlayerMapper {
    fun mapAudioPlayer(input: AudioPlayerDTO): AudioPlayerBO

    fun map(input: AudioPlayerDTO): AudioPlayerBO = mapAudioPlayer(input)
}
