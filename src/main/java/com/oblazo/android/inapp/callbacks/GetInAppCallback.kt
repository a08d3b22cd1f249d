package com.oblazo.android.inapp.callbacks

import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorModel

/**
 * The outcome of looking an in-app up on the device: not stored yet, found and allowed, or held
 * back by one of its rules (dismissed forever, shown or clicked its maximum times, expired).
 */
abstract class GetInAppCallback {
    abstract fun notFound()

    abstract fun didFound(inApp: InApp)

    abstract fun didDismissForever(inApp: InApp, inAppErrorModel: InAppErrorModel)

    abstract fun didShowManyTimes(inApp: InApp, inAppErrorModel: InAppErrorModel)

    abstract fun didClickOut(inApp: InApp, inAppErrorModel: InAppErrorModel)

    abstract fun didExpired(inApp: InApp, inAppErrorModel: InAppErrorModel)
}
