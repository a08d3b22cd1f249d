/*
 * Declares a lookup of one program by its id, emitted as a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import io.reactivex.Single

interface GetProgramByIdUseCase {
    fun getProgramById(programId: String): Single<*>
}
