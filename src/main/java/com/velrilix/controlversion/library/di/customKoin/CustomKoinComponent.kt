package com.velrilix.controlversion.library.di.customKoin

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

// Resolves dependencies against the library's own Koin application instead of the global one.
interface CustomKoinComponent : KoinComponent {

    /**
     * Throws IllegalStateException if CustomKoin.init has not run.
     */
    override fun getKoin(): Koin = checkNotNull(CustomKoin.koinApp).koin

    fun isKoinInitialized(): Boolean = CustomKoin.koinApp != null
}
