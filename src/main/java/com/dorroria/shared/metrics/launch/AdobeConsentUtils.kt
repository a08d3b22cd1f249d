package com.dorroria.shared.metrics.launch

import io.didomi.sdk.Didomi

object AdobeConsentUtils {

    private const val ADOBE_VENDOR_ID = "adobe-audience-manager"

    // Consent for Adobe requires the adobe-audience-manager vendor to be enabled
    // and every purpose to be enabled (or no purposes at all).
    fun hasAdobeConsent(didomi: Didomi): Boolean {
        val userStatus = didomi.getCurrentUserStatus()
        userStatus.vendors[ADOBE_VENDOR_ID]?.let {
            if (it.enabled) {
                // The status is fetched a second time here instead of reusing userStatus.
                didomi.getCurrentUserStatus().purposes.entries.let {
                    return it.isEmpty() || (it.all { it.value.enabled })
                }
            } else {
                return false
            }
        }
        // A vendor missing from the status map counts as no consent.
        return false
    }
}
