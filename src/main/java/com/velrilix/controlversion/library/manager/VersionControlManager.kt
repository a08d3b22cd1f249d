/*
 * Entry point for callers. Builder.build runs CustomKoin.init with the context and then creates
 * the manager, whose dispatcher is injected. getVersionControl hands the builder's URL and version
 * to the dispatcher and forwards each result to the caller's callback. clearVersionControl
 * disposes the dispatcher's subscriptions, after which this manager no longer delivers results.
 */
package com.velrilix.controlversion.library.manager

import android.content.Context
import com.velrilix.controlversion.library.di.customKoin.CustomKoin
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcher
import com.velrilix.controlversion.library.entity.VersionControlManagerData
import com.velrilix.controlversion.library.entity.VersionControlResult
import org.koin.core.component.inject

@Suppress("unused")
class VersionControlManager(
    builder: VersionControlManager.Builder
) : CustomKoinComponent {

    /**
     * Resolved lazily by inject on first use, not when the manager is constructed.
     */
    private val versionControlDispatcher: VersionControlDispatcher by inject()
    private val versionControlManagerData = VersionControlManagerData(currentVersion = builder.currentVersion,
                                                                      versionControlUrlAddress = builder.versionControlUrl)

    fun getVersionControl(versionControlResult: (callbackResult: VersionControlResult) -> Unit) {
        // Throws IllegalStateException when isKoinInitialized reports false, before the dispatcher
        // is first touched.
        if (!isKoinInitialized()) {
            throw IllegalStateException(VERSION_CONTROL_MUST_BE_INITIALIZED_BEFORE_GETTING_VERSION)
        }
        versionControlDispatcher.getVersionControlEnum(versionControlManagerData,
                                                       versionControlResult = { result ->
                                                           versionControlResult.invoke(result)
                                                       })
    }

    fun clearVersionControl() {
        versionControlDispatcher.destroyDispatcher()
    }

    class Builder(internal val context: Context,
                  internal val versionControlUrl: String,
                  internal val currentVersion: String) {

        /**
         * Synchronized on the builder, so concurrent builds on one builder run CustomKoin.init one
         * at a time. Separate builders are not serialised against each other.
         */
        @Synchronized
        fun build(): VersionControlManager {
            CustomKoin.init(context)
            return VersionControlManager(this)
        }
    }

    companion object {
        private const val VERSION_CONTROL_MUST_BE_INITIALIZED_BEFORE_GETTING_VERSION
            = "Version Control Manager must be initialized before getting version control"
    }

}
