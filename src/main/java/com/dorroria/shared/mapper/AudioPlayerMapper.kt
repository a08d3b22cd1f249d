/*
 * Contract for mapping the use-case audio player entity to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import com.dorroria.shared.entity.AudioPlayerVO

interface AudioPlayerMapper {
    fun toAudioPlayerVO(input: AudioPlayerBO): AudioPlayerVO
}
