/*
 * Declares the loading of the program sections list found at the given url.
 */
package com.dorroria.ondaceroradio.usecase.usecase.sections

import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import io.reactivex.Single

interface GetProgramSectionsListUseCase {
    fun getProgramSectionsList(programSectionUrl: String): Single<List<ProgramSectionBO>>
}
