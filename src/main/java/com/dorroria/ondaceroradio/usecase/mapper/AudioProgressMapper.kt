/*
 * Declares the two-way conversion of listening progress between the data and business forms, one
 * method each way.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO

interface AudioProgressMapper {
    fun toAudioProgressBO(input: AudioProgressDTO): AudioProgressBO

    fun toAudioProgressDTO(input: AudioProgressBO): AudioProgressDTO
}
