/*
 * Turns a BaseAudioVO into a PlaylistItemVO and back. The forward direction fills a missing
 * description, URL or duration with defaults, and picks the item type from both the audio's
 * content type and the caller's type string. The reverse direction marks the result as a playlist
 * entry that is not downloadable.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PlayListItemTypeEnum
import com.dorroria.shared.entity.PlaylistItemVO

class PlaylistAudioMapperImpl : PlaylistAudioMapper {


    override fun toPlaylistItemVO(input: BaseAudioVO, type: String, programName: String): PlaylistItemVO {
        val title = input.title.trim()
        val description = input.description ?: EMPTY_STRING
        // The first link's href becomes the item URL. With no links or a null href, the URL is an
        // empty string.
        val url = input.links.getOrNull(0)?.href ?: EMPTY_STRING
        val duration = input.duration ?: ZERO_STRING
        // Content types are matched exactly: NEWS and NORMAL give OTHER, COMPLETEPROGRAM gives
        // FULL_PROGRAM, and anything else gives null. The result is used only in the check below.
        val audioType = when (input.audioType) {
            CONTENTTYPE_NEWS, CONTENTTYPE_NORMAL -> PlayListItemTypeEnum.OTHER
            CONTENTTYPE_COMPLETEPROGRAM -> PlayListItemTypeEnum.FULL_PROGRAM
            else -> null
        }
        // Only a complete program can become PODCAST or FULL_PROGRAM; anything else becomes
        // SECTION or OTHER. For example, COMPLETEPROGRAM with type "PODCAST" gives PODCAST, while
        // NEWS with type "PODCAST" gives OTHER.
        val playListITemType = if (audioType == PlayListItemTypeEnum.FULL_PROGRAM) {
            when (type) {
                AUDIO_TYPE_PODCASTS -> PlayListItemTypeEnum.PODCAST
                else -> PlayListItemTypeEnum.FULL_PROGRAM
            }
        } else {
            when (type) {
                AUDIO_TYPE_SECTION -> PlayListItemTypeEnum.SECTION
                else -> PlayListItemTypeEnum.OTHER
            }
        }

        // Download status starts at IDLE with an empty download path, and the unnamed null is the
        // section. Note that the original audioType string is kept alongside the derived item
        // type.
        return PlaylistItemVO(
            input.audioId,
            title,
            description,
            url,
            DOWNLOAD_IDLE,
            EMPTY_STRING,
            input.date,
            duration,
            input.audioType,
            input.programId,
            input.links,
            playListITemType,
            programName,
            null,
            shareUrl = input.shareUrl,
            progressSeconds = input.progressSeconds,
            linkedNewsUrl = input.linkedNewsUrl,
            linkedNewsTitle = input.linkedNewsTitle
        )
    }

    /**
     * A null programId becomes an empty string, the image is left null, and progress and
     * linked-news fields are copied back unchanged.
     */
    override fun toBaseAudioVO(input: PlaylistItemVO): BaseAudioVO =
        BaseAudioVO(
            audioType = input.audioType,
            date = input.date,
            description = input.description,
            downloadable = false,
            duration = input.duration,
            audioId = input.audioId,
            image = null,
            title = input.name,
            links = input.links,
            programId = input.programId ?: EMPTY_STRING,
            shareUrl = input.shareUrl,
            isPlaylist = true,
            programName = input.programName,
            section = input.section,
            progressSeconds = input.progressSeconds,
            linkedNewsTitle = input.linkedNewsTitle,
            linkedNewsUrl = input.linkedNewsUrl
        )

    companion object {
        private const val AUDIO_TYPE_SECTION = "SECTION"
        private const val AUDIO_TYPE_PODCASTS = "PODCAST"
        private const val CONTENTTYPE_NEWS = "NEWS"
        private const val CONTENTTYPE_NORMAL = "NORMAL"
        private const val CONTENTTYPE_COMPLETEPROGRAM = "COMPLETEPROGRAM"
        private const val ZERO_STRING = "0"
        private const val EMPTY_STRING = ""
        private const val DOWNLOAD_IDLE = "IDLE"
    }
}
