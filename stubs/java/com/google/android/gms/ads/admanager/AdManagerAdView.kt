// Stand-in for Google Ad Manager's AdManagerAdView (play-services-ads public API, which the registry does not serve
// usably). A real Android View (FrameLayout) so layouts and code can hold it; it never shows an ad: every loadAd
// reports "no fill" to the AdListener on the main looper, as the SDK reports a failed load.
// Written in Kotlin because the app both assigns the sizes as a property (adSizes = arrayOf(..)) and calls the
// SDK's vararg setAdSizes(..); a Java class can't offer both under one JVM signature.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

class AdManagerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val main = Handler(Looper.getMainLooper())
    private var destroyed = false

    var adSizes: Array<AdSize>? = null
        @JvmName("setAdSizesArray") set

    var adUnitId: String? = null

    var adListener: AdListener? = null

    fun setAdSizes(vararg adSizes: AdSize) {
        this.adSizes = arrayOf(*adSizes)
    }

    /** Size of the ad being shown, null while none is shown; this stand-in never shows one. */
    val adSize: AdSize?
        get() = null

    /** No ad is ever served: the listener hears onAdFailedToLoad(ERROR_CODE_NO_FILL). */
    fun loadAd(request: AdManagerAdRequest) {
        main.post {
            val listener = adListener
            if (!destroyed && listener != null) {
                listener.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."))
            }
        }
    }

    fun pause() {
    }

    fun resume() {
    }

    fun destroy() {
        destroyed = true
        main.removeCallbacksAndMessages(null)
    }
}
