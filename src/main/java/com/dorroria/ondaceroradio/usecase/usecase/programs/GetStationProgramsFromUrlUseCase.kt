package com.dorroria.ondaceroradio.usecase.usecase.programs

import io.reactivex.Single

interface GetStationProgramsFromUrlUseCase {
    /** Emits the list of ProgramBO of a station, favorites marked. */
    fun getStationPrograms(url: String, sectionId: String?): Single<List<com.dorroria.ondaceroradio.usecase.entity.ProgramBO>>
}
