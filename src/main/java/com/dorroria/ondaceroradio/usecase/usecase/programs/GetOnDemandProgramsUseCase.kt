package com.dorroria.ondaceroradio.usecase.usecase.programs

import io.reactivex.Single

interface GetOnDemandProgramsUseCase {
    /** Emits the list of ProgramBO found at the url, favorites marked. */
    fun fetchOnDemandPrograms(onDemandProgramsUrl: String, refresh: Boolean?): Single<*>
}
