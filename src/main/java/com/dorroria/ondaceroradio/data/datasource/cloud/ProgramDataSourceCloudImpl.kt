/*
 * Implements the program data source by delegating every call one to one to ProgramApi, passing
 * each URL and optional argument unchanged and returning the API's Single without mapping, retries
 * or caching.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.ProgramApi
import io.reactivex.Single

class ProgramDataSourceCloudImpl(
    private val programApi: ProgramApi) : ProgramDataSourceCloud {

    /**
     * A null programsStationId is forwarded as null.
     */
    override fun getPrograms(programsUrl:String, programsStationId: String?): Single<NetworkProgramList> {
        return programApi.getPrograms(programsUrl, programsStationId)
    }

    override fun getProgramSections(programSectionUrl:String): Single<NetworkProgramSectionList> {
            return programApi.getProgramSections(programSectionUrl)
    }

    /**
     * Shares its result type with getProgramDetail; the two differ only in which ProgramApi method
     * is called.
     */
    override fun getProgramsById(urlProgramId: String): Single<NetworkProgramDetail> =
        programApi.getProgramsById(urlProgramId)

    override fun getProgramSectionDetail(programSectionDetailUrl: String): Single<NetworkProgramSectionDetail> =
        programApi.getProgramSectionDetail(programSectionDetailUrl)

    override fun getProgramDetail(programDetailUrl: String): Single<NetworkProgramDetail> =
        programApi.getProgramDetail(programDetailUrl)

    /**
     * programDayOfWeek may be null and is passed on as such.
     */
    override fun getOnDemandPrograms(onDemandProgramsUrl: String, programDayOfWeek: Boolean?
    ): Single<NetworkProgramList> =
        programApi.getOnDemandPrograms(onDemandProgramsUrl, programDayOfWeek)
}
