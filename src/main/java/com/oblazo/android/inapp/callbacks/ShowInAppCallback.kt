package com.oblazo.android.inapp.callbacks

import android.webkit.WebView
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorModel

/**
 * The outcome of showing an in-app: shown, failed (by its code), or held back by one of its
 * rules. Each does nothing unless overridden.
 */
abstract class ShowInAppCallback {
    open fun onSuccess(inApp: InApp?) {}

    open fun onFail(inAppCode: String?, webView: WebView?, errorMessage: String?) {}

    open fun didDismissForever(inApp: InApp, inAppErrorModel: InAppErrorModel) {}

    open fun didShowManyTimes(inApp: InApp, inAppErrorModel: InAppErrorModel) {}

    open fun didClickOut(inApp: InApp, inAppErrorModel: InAppErrorModel) {}

    open fun didExpired(inApp: InApp?, inAppErrorModel: InAppErrorModel) {}
}
