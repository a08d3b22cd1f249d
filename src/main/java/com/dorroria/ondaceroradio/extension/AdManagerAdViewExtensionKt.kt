/*
 * Builds Google Ad Manager banner requests and grows or collapses the banner's parent container
 * according to the load result. loadAdRequest sets the sizes, the custom targeting, the content
 * URL and an optional publisher-provided id, and installs a listener before calling loadAd, so the
 * result always reaches that listener. A successful load calls updateAdVisibility with true and a
 * failure calls it with false. destroyAdView detaches and destroys the view.
 */
package com.dorroria.ondaceroradio.extension

import android.view.View
import android.view.ViewGroup
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.TimberExtensions
import com.dorroria.ondaceroradio.ui.customview.advertising.AdTypeEnum
import com.dorroria.shared.audioservice.ImaPageTypesEnum
import com.dorroria.shared.extension.toSlug
import com.dorroria.shared.metrics.launch.ConsentMgr
import com.dorroria.shared.utils.TimeUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.Calendar
import java.util.TimeZone
import timber.log.Timber

/**
 * Works on the parent view as well as the ad, and the parent's layout params must be
 * MarginLayoutParams or the cast throws. Hiding gives the parent height 0 and no margins and sets
 * the ad to GONE; if the ad has no View parent, nothing changes. completion runs only on the
 * visible path, after both views are VISIBLE.
 */
fun AdManagerAdView.updateAdVisibility(isVisible: Boolean, type: AdTypeEnum, completion: (() -> Unit)?) {

    if (isVisible) {

        // The five listed types sit flush with zero margins, and any other type gets a _40sdp
        // margin above and below.
        when(type) {
            AdTypeEnum.STANDALONE,
            AdTypeEnum.HOME_HEADER,
            AdTypeEnum.ROUNDED_IN_LIST,
            AdTypeEnum.FLOOR_AD,
            AdTypeEnum.STICKY_IN_LIST -> {

                (this.parent as? View)?.apply {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.setMargins(
                        0,
                        0,
                        0,
                        0,
                    )
                    // Assigning the params back requests a new layout; changing the object in
                    // place would not re-measure the parent.
                    layoutParams = params
                }
            }
            else -> {

                (this.parent as? View)?.apply {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.setMargins(
                        0,
                        this@updateAdVisibility.context.resources.getDimensionPixelSize(R.dimen._40sdp),
                        0,
                        this@updateAdVisibility.context.resources.getDimensionPixelSize(R.dimen._40sdp)
                    )
                    layoutParams = params
                }
            }
        }


        (this.parent as? View)?.apply {
            visibility = View.VISIBLE
        }
        this.visibility = View.VISIBLE

        completion?.invoke()

    } else {

        (this.parent as? View)?.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.height = 0
            params.setMargins(
                0,
                0,
                0,
                0,
            )
            this@updateAdVisibility.visibility = View.GONE
            layoutParams = params
        }
    }

}

/**
 * The view is removed from its parent and its tag is cleared before it is destroyed.
 */
fun AdManagerAdView.destroyAdView() {
    (parent as? ViewGroup)?.removeView(this)
    this.tag = null
    destroy()
}

fun AdManagerAdView.loadAdRequest(type: AdTypeEnum,
                                  sizes: Array<AdSize>,
                                  stationName: String?,
                                  contentUrl: String?,
                                  adPosition: Int = 1,
                                  pageType: String = ImaPageTypesEnum.OTHER_PAGE.value,
                                  completion: (() -> Unit)? = null,
                                  targeting: Map<String, String>? = null) {

    Timber.d("""
        |loadAdRequest called with:
        |Type: $type
        |Sizes: ${sizes.joinToString { "${it.width}x${it.height}" }}
        |Station Name: ${stationName ?: "null"}
        |Content URL: ${contentUrl ?: "null"}
        |Ad Position: $adPosition
        |Page Type: $pageType
        |Completion Callback: ${if (completion != null) "Provided" else "null"}""".trimMargin())

    run {

        val builder = AdManagerAdRequest.Builder()
        setAdSizes(*sizes)
        // FLOOR_AD always wins; otherwise a MEDIUM_RECTANGLE among the sizes picks the "roba"
        // prefix. With adPosition 2, a floor ad sends "floor_ad", [MEDIUM_RECTANGLE, BANNER] sends
        // "roba2" and [BANNER] sends "middle2".
        builder.addCustomTargeting("pos",
            when {
                type == AdTypeEnum.FLOOR_AD -> "floor_ad"
                sizes.contains(AdSize.MEDIUM_RECTANGLE) -> "${"roba"}${adPosition}"
                else -> "${"middle"}${adPosition}"
            }
        )

        val spainLocale = TimeUtils.spainLocale
        val canaryTimeZone = TimeZone.getDefault()
        // The hour is read in Canary time when the device zone is Canary, and in Madrid time for
        // any other device zone.
        val hour = Calendar.getInstance(
            if (canaryTimeZone.id == "Atlantic/Canary") canaryTimeZone
            else TimeZone.getTimeZone("Europe/Madrid")).get(Calendar.HOUR_OF_DAY)
        // The range is inclusive, so 01:00 through 04:59 send "true", while 00:59 and 05:00 send
        // "false".
        builder.addCustomTargeting("gambling", if (hour in 1..4) "true" else "false")

        stationName?.let {
            builder.addCustomTargeting("emisora", it.replace(" ", "_")
                .toSlug())
        }

        // A null, empty or blank URL falls back to the site home page.
        builder.setContentUrl(contentUrl?.let {
            if (it.isNotBlank() && it.isNotEmpty()) {
                it
            } else {
                "https://www.ondacero.es"
            }
        } ?: run {
            "https://www.ondacero.es"
        })
        builder.addCustomTargeting("plcmt","1")
        // hasConsent is nullable, so null counts as no consent and no id is sent.
        val actualPublisherId = if (ConsentMgr.hasConsent == true) ConsentMgr.publisherProvidedId else null
        actualPublisherId?.let {
            builder.setPublisherProvidedId(it)
        }

        builder.addCustomTargeting("tipo_pagina", pageType)
        // The caller's extra key-values (the audio service's ads targeting, DispatchRunnable 16).
        targeting?.forEach { (key, value) -> builder.addCustomTargeting(key, value) }

        // Each call replaces the listener, so the type and completion of the latest request are
        // the ones applied.
        adListener = object: AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                updateAdVisibility(true, type, completion)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // No-fill is not logged, but every failure still collapses the slot.
                if (error.code != AdRequest.ERROR_CODE_NO_FILL) {
                    TimberExtensions.logError(
                        this,
                        Exception(),
                        message = "Ads failed to load, errorCode = ${error.code}"
                    )
                }

                // An exception while collapsing, such as from the layout-params cast, is caught so
                // the callback does not throw.
                try {
                    updateAdVisibility(false, type, null)
                } catch (ex: Exception) {

                }
            }
        }

        loadAd(builder.build())
    }
}
