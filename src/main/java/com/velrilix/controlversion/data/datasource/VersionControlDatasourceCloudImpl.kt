/*
 * Fetches the app's version-control data by passing the given URL straight to the API and
 * returning its Single unchanged, with no caching, mapping or error handling here.
 */
package com.velrilix.controlversion.data.datasource

import com.velrilix.controlversion.data.entity.VersionControlDTO
import com.velrilix.controlversion.data.network.VersionControlApi
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import io.reactivex.Single

class VersionControlDatasourceCloudImpl(
    private val versionControlApi: VersionControlApi
) : VersionControlDatasourceCloud, CustomKoinComponent {

    override fun getAppVersion(versionControlUrl: String): Single<VersionControlDTO> {
        return versionControlApi.getAppVersion(versionControlUrl)
    }
}
