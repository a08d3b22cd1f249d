package com.dorroria.ondaceroradio.extension

import com.dorroria.ondaceroradio.ui.customview.advertising.AdTypeEnum
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * loadAdRequest by the names the player queue uses: formId is the request's content URL and
 * sectionName its page type.
 */
fun loadAdRequest(
    adView: AdManagerAdView,
    adTypeEnum: AdTypeEnum,
    adSizes: Array<AdSize>,
    stationName: String?,
    formId: String?,
    sectionName: String
) = adView.loadAdRequest(adTypeEnum, adSizes, stationName, formId, pageType = sectionName)
