package com.google.android.exoplayer2

/**
 * Kind of server a live stream comes from, set by name with ManifestManager.setSourceType: USP (Unified
 * Streaming, SCTE-35 markers in its tags) or MEDIATAILOR (date-range tags).
 */
enum class SourceType {
    USP,
    MEDIATAILOR,
    UNKNOWN
}
