/*
 * Copies audioId, progressSeconds and dateMillis field for field, in both directions, with no
 * conversion: seconds stay seconds and the millisecond date passes through unchanged.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO

class AudioProgressMapperImpl : AudioProgressMapper {

  /**
   * Has no state, so one instance can serve every caller; a DTO mapped here and back through toDao
   * keeps the same three values.
   */
  override fun toDto(input: AudioProgressDAO): AudioProgressDTO {
    return AudioProgressDTO(
      audioId = input.audioId,
      progressSeconds = input.progressSeconds,
      dateMillis = input.dateMillis
    )
  }

  override fun toDao(input: AudioProgressDTO): AudioProgressDAO {
    return AudioProgressDAO(
      audioId = input.audioId,
      progressSeconds = input.progressSeconds,
      dateMillis = input.dateMillis
    )
  }
}
