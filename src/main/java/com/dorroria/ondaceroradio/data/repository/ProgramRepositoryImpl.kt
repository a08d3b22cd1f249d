/*
 * Implements the program contract by handing each call unchanged to the cloud data source. No
 * caching, mapping or error handling happens here, so any failure reaches the caller through the
 * returned Single.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.ProgramDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.OnDemandProgramDTO
import com.dorroria.ondaceroradio.data.entity.ProgramEntryDTO
import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import io.reactivex.Single

class ProgramRepositoryImpl constructor(
    private val programDataSourceCloud: ProgramDataSourceCloud
) : ProgramRepository {

    override fun fetchProgramSections(url: String, filter: String?): Single<List<ProgramEntryDTO>> {
        // This method delegates to getPrograms and returns program entries, not section DTOs; the
        // nullable filter is forwarded as is.
        return programDataSourceCloud.getPrograms(url, filter)
    }

    override fun fetchProgramSection(programSectionUrl : String): Single<List<ProgramSectionDTO>> {
        // Despite the singular name, this returns a list of section DTOs, taken from
        // getProgramSections.
        return programDataSourceCloud.getProgramSections(programSectionUrl)
    }

    override fun fetchProgram(urlProgramId : String): Single<ProgramEntryDTO> {
        // The argument is passed to getProgramsById, which emits one entry.
        return programDataSourceCloud.getProgramsById(urlProgramId)
    }

    override fun fetchProgramSectionDetail(programSectionDetailUrl: String): Single<ProgramSectionDTO> {
        return programDataSourceCloud.getProgramSectionDetail(programSectionDetailUrl)
    }

    override fun fetchProgramDetail(programDetailUrl: String): Single<ProgramEntryDTO> {
        return programDataSourceCloud.getProgramDetail(programDetailUrl)
    }

    override fun fetchOnDemandPrograms(
        onDemandProgramsUrl: String,
        isOnDemand: Boolean?
    ): Single<OnDemandProgramDTO> {
        // A null isOnDemand is forwarded untouched, so the data source decides what it means.
        return programDataSourceCloud.getOnDemandPrograms(onDemandProgramsUrl, isOnDemand)
    }

}
