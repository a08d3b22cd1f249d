/*
 * Fetches one program from a fixed base address plus its id and maps the result. Unlike the list
 * use cases, it does no favorite marking.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import io.reactivex.Single

class GetProgramByIdUseCaseImpl(
    private val repository: ProgramRepository,
    private val mapper: ProgramMapper
) : GetProgramByIdUseCase {

    companion object {
        private const val PROGRAM_BY_ID_URL = "https://api.radio-station.example/cmsradios/v1/programs/"
    }

    /**
     * The id is appended as it is, with no encoding or separator added.
     */
    override fun getProgramById(programId: String): Single<*> = repository
        .fetchProgram("$PROGRAM_BY_ID_URL$programId")
        .map ({ mapper.map(it) })
}
