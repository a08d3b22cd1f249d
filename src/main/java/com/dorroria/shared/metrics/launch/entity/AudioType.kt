package com.dorroria.shared.metrics.launch.entity

/**
 * Kind of audio a playback metric reports.
 */
enum class AudioType {
    LIVE,
    COMPLETE_PROGRAM,
    AUDIO_CUT,
    AUDIO_NEWS,
    PODCAST,
    COMPLETEPODCAST
}
