/*
 * Declares loading a program's detail from a given address, emitted as a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import io.reactivex.Single

interface GetProgramDetailUseCase {
    fun getProgramDetail(programDetailUrl: String): Single<*>
}
