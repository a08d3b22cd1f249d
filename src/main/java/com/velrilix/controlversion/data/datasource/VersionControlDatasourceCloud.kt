/*
 * Declares the remote source that fetches the version document from a full URL and emits it as an
 * Rx Single.
 */
package com.velrilix.controlversion.data.datasource

import com.velrilix.controlversion.data.entity.VersionControlDTO
import io.reactivex.Single

interface VersionControlDatasourceCloud {
    fun getAppVersion(versionControlUrl: String): Single<VersionControlDTO>
}
