/*
 * Given a version document URL and the running version, emits the ActionBO to take as a Single.
 */
package com.velrilix.controlversion.usecase.usecase

import com.velrilix.controlversion.usecase.entity.ActionBO
import io.reactivex.Single

interface GetVersionControlUseCase {
    fun getVersionControl(versionControlUrl: String, currentVersion: String): Single<ActionBO>
}
