/*
 * Declares Retrofit GET calls for program data, where the caller supplies the whole request
 * address through @Url. Each call returns the parsed body in a Single, either as one ProgramDTO or
 * ProgramSectionDTO or as a list of them.
 */
package com.dorroria.ondaceroradio.data.network

import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ProgramApi {
    /**
     * When stationId is null, Retrofit leaves the stationId query parameter out, so the request
     * goes to the bare URL.
     */
    @GET
    fun getPrograms(
        @Url url: String, @Query("stationId")
        stationId: String?
    ): Single<List<ProgramDTO>>

    @GET
    fun getProgramSections(@Url programSectionUrl: String): Single<List<ProgramSectionDTO>>

    @GET
    fun getProgramsById(@Url urlProgramId: String): Single<ProgramDTO>

    @GET
    fun getProgramSectionDetail(@Url programSectionDetailUrl: String): Single<ProgramSectionDTO>
    @GET
    fun getProgramDetail(@Url url: String): Single<ProgramDTO>

    /**
     * showHighlighted defaults to null, so callers that omit it send no showHighlighted parameter
     * at all; true or false is appended as text.
     */
    @GET
    fun getOnDemandPrograms(@Url onDemandProgramsUrl: String, @Query("showHighlighted") showHighlighted: Boolean? = null): Single<List<ProgramDTO>>
}
