/*
 * Declares the remote program lookups, each taking a URL and returning a Single: lists of entries
 * or sections, a single entry or section, and on-demand programs. Filter and isOnDemand are
 * nullable, so callers may omit them.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.OnDemandProgramDTO
import com.dorroria.ondaceroradio.data.entity.ProgramEntryDTO
import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import io.reactivex.Single

interface ProgramRepository {

    fun fetchProgramSections(url: String, filter : String?) : Single<List<ProgramEntryDTO>>

    fun fetchProgramSection(programSectionUrl : String) : Single<List<ProgramSectionDTO>>

    fun fetchProgram(urlProgramId : String) : Single<ProgramEntryDTO>

    fun fetchProgramSectionDetail(programSectionDetailUrl : String) : Single<ProgramSectionDTO>

    fun fetchProgramDetail(programDetailUrl : String) : Single<ProgramEntryDTO>

    fun fetchOnDemandPrograms(onDemandProgramsUrl : String, isOnDemand : Boolean?) : Single<OnDemandProgramDTO>
}
