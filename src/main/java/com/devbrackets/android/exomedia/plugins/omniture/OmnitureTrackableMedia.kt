package com.devbrackets.android.exomedia.plugins.omniture

/**
 * Marks a media item the Omniture plugin can track.
 */
interface OmnitureTrackableMedia
