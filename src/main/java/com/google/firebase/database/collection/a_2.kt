package com.google.firebase.database.collection

import com.adobe.marketing.mobile.AdobeCallback
import timber.log.Timber

/**
 * Merged-lambda AdobeCallback; kind picks the lambda. The only one built is kind 27
 * (DeferredAction, for Identity.getExperienceCloudId before the consent and launch events): it
 * receives the Experience Cloud id and only logs it.
 */
class a_2(@JvmField val kind: Int) : AdobeCallback<String> {
    override fun call(value: String?) {
        when (kind) {
            27 -> Timber.d("Experience Cloud id: %s", value)
        }
    }
}
