package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseAudioVO(
    val audioType: String,
    val date: String,
    val description: String?,
    val downloadable: Boolean,
    var duration: String?,
    val audioId: String,
    val image: ImageLinkVO?,
    val title: String,
    val links: List<LinkVO>,
    val programId: String,
    val shareUrl: String?,
    var isPlaylist: Boolean,
    var programName: String? = null,
    var section: String? = null,
    var progressSeconds: Int?,
    val linkedNewsTitle: String?,
    val linkedNewsUrl: String?,
    var isLoading: Boolean = false
) : Parcelable, Loadable {
    /**
     * Exposes audioId as the id required by Loadable.
     */
    override val id: String
        get() = audioId

    // Played share of the audio in percent; 0 when the duration or progress is unknown.
    fun progressPercent(): Int {
        val duration = duration
        return if (duration != null) {
            (if (duration != "0") progressSeconds?.times(100)?.div(duration.toDouble())?.toInt() else 0) ?: 0
        } else {
            0
        }
    }

    override fun setLoaded(loaded: Boolean) {
        isLoading = loaded
    }

    /** Whether the player is playing this audio; a list state, not written to the Parcel. */
    @IgnoredOnParcel
    var isPlaying: Boolean = false

    /** The index of this audio in the audio service's queue, when it has been queued there. */
    @IgnoredOnParcel
    var idInAudioService: Int? = null
}
