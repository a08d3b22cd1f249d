package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface OndaCeroApi {

    /**
     * One page of the audios a content link lists. Null parameters are left out of the request.
     */
    @GET
    fun fetchContentLink(
        @Url url: String,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("types") types: String?,
        @Query("programId") programId: String?,
        @Query("sectionId") sectionId: String?,
        @Query("siteId") siteId: String?
    ): Single<PaginatedListBaseAudioDTO>

    /**
     * Counts a play on the audio's hits url; the body is not read.
     */
    @GET
    fun callUrlHits(@Url url: String): Completable
}
