/*
 * Describes one playable audio item: media sources, images, analytics and ad settings, sharing
 * data and dates. shareUrl and linkedNewsUrl are its only mutable fields. linkedNewsUrl is
 * declared outside the constructor, so equals, hashCode, toString and copy ignore it, and a copy
 * starts with it null.
 */
package com.dorroria.shared.entity

data class AudioPlayerVO(
    val type: String,
    val subType: String,
    val imgThumb: String?,
    val imgPoster: String,
    val live: Boolean,
    val autoplay: Boolean,
    val download: Boolean,
    val waveform: String?,
    val sources: ArrayList<SourceVO>,
    val omniture: OmnitureVO?,
    val comscore: ComscoreVO?,
    val urlHits: String?,
    val urlLink: String?,
    val duration: Double,
    val thumbnailUrl: String?,
    val embeddedUrl: String?,
    val playOnDraw: Boolean?,
    val freewheel: FreeWheelVO?,
    val conviva: ConvivaVO?,
    val links: ArrayList<LinkVO>,
    val title: String,
    val author: String?,
    var shareUrl: String?,
    val description: String?,
    val social: PlayerRrssVO?,
    val footer: String?,
    val audioId: String?,
    val publishDate: Long?,
    val lastModifiedDate: Long?
) {
    /** The news article linked to the audio being played, copied from it when playback starts (SelectStationActionFunction id 12). */
    var linkedNewsUrl: String? = null
}
