/*
 * Contract for turning VersionControlManagerData into a VersionControlResult. The result is handed
 * to a callback rather than returned, so an implementation can answer after asynchronous work, and
 * destroyDispatcher is the separate teardown call.
 */
package com.velrilix.controlversion.library.dispatcher

import com.velrilix.controlversion.library.entity.VersionControlManagerData
import com.velrilix.controlversion.library.entity.VersionControlResult

interface VersionControlDispatcher {

    fun getVersionControlEnum(versionControlManagerData: VersionControlManagerData,
                              versionControlResult: (callbackResult: VersionControlResult) -> Unit)

    fun destroyDispatcher()
}
