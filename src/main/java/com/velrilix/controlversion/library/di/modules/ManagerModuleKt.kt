/*
 * Declares a named singleton VersionControlManager, built through its Builder from a context,
 * control URL and app version passed as Koin parameters.
 */
@file:JvmName("ManagerModuleKt")

package com.velrilix.controlversion.library.di.modules

import android.content.Context
import com.velrilix.controlversion.library.manager.VersionControlManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val managerModule: Module = module {
    configureManagerModule()
}

private fun Module.configureManagerModule() {
    // Parameters are destructured in this order, so callers must pass context, URL, version; being
    // a single, later lookups reuse the first instance.
    single(named("managerModuleLibrary")) { (context: Context, urlControl: String, appVersion: String) ->
        createManager(context, urlControl, appVersion)
    }
}

private fun createManager(
    context: Context,
    urlControl: String,
    appVersion: String,
): VersionControlManager {
    return VersionControlManager.Builder(context, urlControl, appVersion).build()
}
