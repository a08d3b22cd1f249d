package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO

/**
 * Converts audio progress in both directions between the stored DAO form and the DTO form.
 */
interface AudioProgressMapper {
  fun toDto(input: AudioProgressDAO): AudioProgressDTO
  fun toDao(input: AudioProgressDTO): AudioProgressDAO
}
