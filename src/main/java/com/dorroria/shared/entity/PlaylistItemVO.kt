package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaylistItemVO(
    val audioId: String,
    val name: String,
    val description: String,
    val url: String,
    val downloadStatus: String,
    val downloadPath: String,
    val date: String,
    val duration: String,
    val audioType: String,
    val programId: String?,
    val links: List<LinkVO>,
    val type: PlayListItemTypeEnum?,
    val programName: String?,
    val section: String?,
    var position: Int? = null,
    val shareUrl: String?,
    var progressSeconds: Int?,
    val linkedNewsUrl: String?,
    val linkedNewsTitle: String?,
    var isLoading: Boolean = false,
) : Loadable, Parcelable {
    override val id: String get() = audioId

    /** Whether this item is the one playing; the playlist clears it on every item (androidx.lifecycle.c id 11). */
    @IgnoredOnParcel
    var isPlaying: Boolean = false

    override fun setLoaded(loaded: Boolean) {
        isLoading = loaded
    }

    // Playback progress as a percentage of the duration, or null when it cannot be computed.
    fun getProgressPercent(): Int? {
        val duration = duration.takeIf { it != "0" } ?: return null
        val progress = progressSeconds ?: return null
        // Truncates toward zero, e.g. 90 s of "360" gives 9000 / 360.0 = 25.
        return ((progress * 100) / duration.toDouble()).toInt()
    }
}
