package com.devbrackets.android.exomedia.service.media.library

import android.support.v4.media.MediaMetadataCompat

/**
 * An Iterable of type MediaMetadataCompat to obtain an Iterator.
 */
interface MusicSource : Iterable<MediaMetadataCompat>
