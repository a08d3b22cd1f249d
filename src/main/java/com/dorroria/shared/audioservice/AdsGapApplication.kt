package com.dorroria.shared.audioservice

import android.app.Application

/**
 * Application that keeps the ads gap: after an ad ends, live prerolls are not requested again
 * until adsGapEnd (epoch ms) has passed.
 */
open class AdsGapApplication : Application() {
    /** End of the current ads gap in epoch ms; 0 means no gap. */
    var adsGapEnd: Long = 0L
}
