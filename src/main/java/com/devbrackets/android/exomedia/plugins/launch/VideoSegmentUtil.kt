package com.devbrackets.android.exomedia.plugins.launch

/**
 * Quarter marks of an on-demand item of [durationMs] milliseconds, with whether playback has passed each.
 */
class VideoSegmentUtil(val durationMs: Long) {
    val quarterPosition: Long = durationMs / 4
    val halfPosition: Long = durationMs / 2
    val threeQuartersPosition: Long = durationMs * 3 / 4
    var quarterReached = false
    var halfReached = false
    var threeQuartersReached = false

    enum class VideoSegmentType {
        SEGMENT_25,
        SEGMENT_50,
        SEGMENT_75
    }
}
