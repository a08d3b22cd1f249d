package com.devbrackets.android.exomedia.plugins.conviva

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Conviva session of one item: the customer key and gateway, the stream and its tags.
 * detectBufferStart is "true" or "false".
 */
@Parcelize
data class ConvivaConfig(
    val customerKey: String,
    val gatewayUrl: String,
    val streamType: String,
    val streamUrl: String?,
    val isLive: Boolean,
    val assetName: String?,
    val customTags: HashMap<String, @RawValue Any?>,
    val advancedTags: HashMap<String, @RawValue Any?>,
    val detectBufferStart: String,
) : Parcelable
