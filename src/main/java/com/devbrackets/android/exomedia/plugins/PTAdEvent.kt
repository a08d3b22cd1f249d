package com.devbrackets.android.exomedia.plugins

/**
 * An ad event as the ad plugins hand it to [com.devbrackets.android.exomedia.ui.widget.EMVideoView.onPluginAdEvent]:
 * the ad (slot) type ("pre", "mid", "midLIVE", "post", "pause_slot"), the ad duration in seconds and the ad's
 * place in its pod, with the ad id and name and, for an error, its message.
 */
class PTAdEvent(
    @JvmField var adType: String = "",
    @JvmField var adDurationInSeconds: Int = 0,
    @JvmField var adPosition: Int = 0,
    @JvmField var totalAds: Int = 0,
    @JvmField var adId: String? = null,
    @JvmField var adName: String? = null,
    @JvmField var errorMessage: String? = null
)
