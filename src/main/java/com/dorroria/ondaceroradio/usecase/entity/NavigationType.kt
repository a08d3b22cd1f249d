package com.dorroria.ondaceroradio.usecase.entity

/**
 * Screen a checked url leads to.
 */
enum class NavigationType {
    PROGRAM,
    AUDIO,
    OTHER
}
