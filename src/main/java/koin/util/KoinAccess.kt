/*
 * Exposes the Koin container held in CustomKoin.koinApp, with availability checks. The get methods
 * throw NullPointerException through !! when koinApp is null, so callers check isKoinStarted or
 * isKoinAvailable first.
 */
package koin.util

import com.velrilix.controlversion.library.di.customKoin.CustomKoin
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import org.koin.core.Koin

object KoinAccess {
    fun getKoin(customKoinComponent: CustomKoinComponent): Koin {
        return CustomKoin.koinApp!!.koin
    }

    fun isKoinStarted(customKoinComponent: CustomKoinComponent): Boolean {
        return CustomKoin.koinApp != null
    }
    
    fun getKoinInstance(customKoinComponent: CustomKoinComponent): Koin {
        return getKoin(customKoinComponent)
    }
    
    fun isKoinAvailable(customKoinComponent: CustomKoinComponent): Boolean {
        return isKoinStarted(customKoinComponent)
    }
}
