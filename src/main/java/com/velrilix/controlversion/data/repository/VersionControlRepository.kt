/*
 * Repository contract that fetches the version document for a URL and emits it once through a
 * Single.
 */
package com.velrilix.controlversion.data.repository

import com.velrilix.controlversion.data.entity.VersionControlDTO
import io.reactivex.Single

interface VersionControlRepository {
    fun getAppVersion(versionControlUrl: String): Single<VersionControlDTO>
}
