package com.dorroria.shared.entity

/**
 * Screen or list an audio was started from.
 */
enum class SelectedAudioSourceEnum {
    PROGRAM_DETAIL,
    SECTION_DETAIL,
    NEWS,
    BULLETIN,
    PLAYLIST,
    SEARCH,
    DEEPLINK
}
