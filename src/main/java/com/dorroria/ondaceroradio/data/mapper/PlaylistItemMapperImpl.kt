/*
 * Converts playlist items between the stored PlaylistItemDAO and PlaylistItemDTO. Most fields are
 * copied as they are. The download status is an enum in the DAO and its name string in the DTO.
 * The DAO's single player URL becomes a one-entry links list in the DTO.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.playlistitems.DownloadStatusEnum
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.entity.LinkDTO
import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO

class PlaylistItemMapperImpl : PlaylistItemMapper {

  override fun toDto(input: PlaylistItemDAO): PlaylistItemDTO {
    // The DTO always gets exactly one link, with rel "player". When no player URL is stored, its
    // href is built from AUDIOS_ENDPOINT, so audioId "42" gives the endpoint followed by
    // "42/player".
    return PlaylistItemDTO(
      audioId = input.audioId,
      name = input.name,
      description = input.description,
      url = input.url,
      downloadStatus = input.downloadStatus.name,
      downloadPath = input.downloadPath,
      date = input.date,
      duration = input.duration,
      audioType = input.audioType,
      programId = input.programId,
      type = input.type,
      programName = input.programName,
      section = input.section,
      position = input.position,
      shareUrl = input.shareurl,
      progressSeconds = input.progressSeconds,
      linkedNewsTitle = input.linkedNewsTitle,
      linkedNewsUrl = input.linkedNewsUrl,
      links = listOf(
        LinkDTO(
          rel = "player",
          href = input.playerAudioUrl
            ?: "$AUDIOS_ENDPOINT${input.audioId}/player"
        )
      ),
      userName = input.userName
    )
  }

  override fun toDao(input: PlaylistItemDTO): PlaylistItemDAO {
    // Only the first link with rel "player" is kept, and all other links are dropped.
    // playerAudioUrl is null when no such link exists, and toDto then rebuilds the URL from
    // audioId.
    return PlaylistItemDAO(
      audioId = input.audioId,
      name = input.name,
      description = input.description,
      url = input.url,
      downloadStatus = DownloadStatusEnum.entries.find { it.name == input.downloadStatus }!!,
      downloadPath = input.downloadPath,
      date = input.date,
      duration = input.duration,
      audioType = input.audioType,
      playerAudioUrl = input.links.firstOrNull { it.rel == "player" }?.href,
      programId = input.programId,
      type = input.type,
      programName = input.programName,
      section = input.section,
      position = input.position,
      shareurl = input.shareUrl,
      progressSeconds = input.progressSeconds,
      linkedNewsTitle = input.linkedNewsTitle,
      linkedNewsUrl = input.linkedNewsUrl,
      userName = input.userName
    )
  }

  companion object {
    private const val AUDIOS_ENDPOINT = "https://api.radio-app.example/cmsradios/v1/audios/"
  }
}
