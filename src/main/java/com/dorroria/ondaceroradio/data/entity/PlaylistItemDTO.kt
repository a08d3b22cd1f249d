/*
 * Carries one playlist entry's audio metadata, download state, related links, list position and
 * playback progress as a value-compared data class.
 */
package com.dorroria.ondaceroradio.data.entity

/**
 * Only linkedNewsUrl is mutable. Because it is a constructor property, it counts in equals and
 * hashCode, so setting it changes how the item compares and hashes. Callers may omit the nullable
 * properties that have defaults.
 */
data class PlaylistItemDTO(
    val audioId: String,
    val name: String,
    val description: String,
    val url: String,
    val downloadStatus: String,
    val downloadPath: String,
    val date: String,
    val duration: String,
    val audioType: String,
    val links: List<LinkDTO>,
    val programId: String?,
    val type: String? = null,
    val programName: String? = null,
    val section: String? = null,
    val position: Int,
    val userName: String,
    val shareUrl: String? = null,
    val progressSeconds: Int? = null,
    var linkedNewsUrl: String? = null,
    val linkedNewsTitle: String? = null
)
