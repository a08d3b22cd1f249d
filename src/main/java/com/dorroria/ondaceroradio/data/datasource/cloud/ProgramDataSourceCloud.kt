/*
 * Contract for loading program lists, sections and details from URLs.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface ProgramDataSourceCloud {
    fun getPrograms(programsUrl: String, programsStationId: String?): Single<NetworkProgramList>
    fun getProgramSections(url: String): Single<NetworkProgramSectionList>
    /**
     * Returns the same detail type as getProgramDetail.
     */
    fun getProgramsById(url: String): Single<NetworkProgramDetail>
    fun getProgramSectionDetail(url: String): Single<NetworkProgramSectionDetail>
    fun getProgramDetail(url: String): Single<NetworkProgramDetail>
    /**
     * programDayOfWeek is nullable; the implementation passes it on unchanged, null included.
     */
    fun getOnDemandPrograms(onDemandProgramsUrl: String, programDayOfWeek: Boolean?): Single<NetworkProgramList>
}
