/*
 * Builds and holds a Koin application that belongs to the library alone. It is kept apart from any
 * global Koin, and CustomKoinComponent resolves dependencies through koinApp.
 */
package com.velrilix.controlversion.library.di.customKoin

import android.content.Context
import com.velrilix.controlversion.library.di.LibraryModuleKoinInitialization
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

object CustomKoin {

    internal var koinApp: KoinApplication? = null

    @Synchronized
    fun init(context: Context) {
        val koinApplication = KoinApplication.init().apply {
            configureKoinApplication(context, this)
            koin.createEagerInstances()
        }
        // koinApp is set only after configuration and eager creation finish, so isKoinInitialized
        // never reports a half-built app; calling again replaces it.
        koinApp = koinApplication
    }

    private fun configureKoinApplication(context: Context, koinApplication: KoinApplication) {
        koinApplication.apply {
            androidContext(context)
            modules(LibraryModuleKoinInitialization.getLibraryModules())
        }
    }
}
