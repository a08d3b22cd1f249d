/*
 * Describes one audio playback for metrics: what played, whether it was live or autoplayed, its
 * program, section and station, and its duration and date fields.
 */
package com.dorroria.shared.metrics.launch.entity

data class AudioDataMetrics(
        val audioTitle: String,
        val autoplay: Boolean,
        val isLive: Boolean,
        val audioUrl: String? = null,
        val audioType: AudioType,
        val backendAudioType: String?,
        val liveOrder: LiveOrder?,
        val program: String?,
        val section: String?,
        val creator: String?,
        val property: String?,
        val duration: Double?,
        val lastModifiedDate: Long?,
        val publishDate: Long?,
        val station: String?,
        val playButtonClicked: String?
)
