package com.dorroria.shared.entity

/**
 * Events counted for the rating dialog. They are stored by name.
 */
enum class RatingEventsEnum {
    HEADER_LIVE_PLAY,
    AUDIO_PLAY,
    FOLLOW_ITEM;

    companion object {
        fun all(): List<RatingEventsEnum> = entries
    }
}
