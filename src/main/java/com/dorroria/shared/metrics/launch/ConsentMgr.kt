package com.dorroria.shared.metrics.launch

/**
 * Process-wide consent state the launch metrics and the ad requests read: the DMP consent given
 * in the consent platform and the marketing cloud id it applies to.
 */
object ConsentMgr {
    /** The user's consent; null until the consent platform reports it. */
    @JvmField
    var consent: Boolean? = null

    /** Marketing cloud id of this install, once Adobe Identity returns it. */
    @JvmField
    var consentId: String? = null

    /** Publisher-provided id sent with ad requests when consent is given. */
    @JvmField
    var publisherProvidedId: String? = null

    /** Same state as [consent], under the name the ad requests read. */
    val hasConsent: Boolean?
        get() = consent

    /** Same state as [consent], under the name the splash interstitial reads. */
    val consentAccepted: Boolean?
        get() = consent
}
