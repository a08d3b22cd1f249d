package com.devbrackets.android.exomedia.plugins.vastreader

import android.os.Parcelable
import com.devbrackets.android.exomedia.plugins.AdPluginType
import kotlinx.parcelize.Parcelize

/**
 * Preroll request of the vast reader: the VAST URL to ask (with the ad zone and its parameters),
 * whether the content is live, and the ad system serving it. adsRequest false asks for no ads.
 */
@Parcelize
data class VastReaderData(
    val vastUrl: String,
    val isLive: Boolean,
    val idZone: String,
    val contentDuration: Double?,
    val adsRequest: Boolean,
    val adsDuration: String,
    val adsParams: HashMap<String, String>,
    val adPluginType: AdPluginType,
) : Parcelable
