package com.devbrackets.android.exomedia.plugins.vastreader

import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

/**
 * Turns an IMA [AdEvent] into the [PTAdEvent] the video view hands to its plugins: the slot [type], the ad
 * duration and place in its pod, the ad id (the parsed VAST id [vri] when known) and title and an error message.
 */
class PTAdEventMapper {
    fun map(adEvent: AdEvent, errorMessage: String? = null, type: String? = null, vri: String? = null): PTAdEvent {
        val ad = adEvent.ad
        return PTAdEvent(
            adType = type ?: "",
            adDurationInSeconds = ad?.duration?.toInt() ?: 0,
            adPosition = ad?.adPodInfo?.adPosition ?: 0,
            totalAds = ad?.adPodInfo?.totalAds ?: 0,
            adId = vri ?: ad?.adId,
            adName = ad?.title,
            errorMessage = errorMessage
        )
    }
}
