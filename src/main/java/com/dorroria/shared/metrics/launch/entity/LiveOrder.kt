package com.dorroria.shared.metrics.launch.entity

/**
 * Which of the station's lives is played: the main live, then the second and third signals.
 */
enum class LiveOrder {
    FIRST,
    SECOND,
    THIRD
}
