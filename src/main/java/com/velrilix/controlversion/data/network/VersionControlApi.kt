package com.velrilix.controlversion.data.network

import com.velrilix.controlversion.data.entity.VersionControlDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface VersionControlApi {

    /**
     * The URL is the full address of the version document; it replaces the Retrofit base URL.
     */
    @GET
    fun getAppVersion(@Url versionControlUrl: String): Single<VersionControlDTO>
}
