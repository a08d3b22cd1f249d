/*
 * Declares the contract for loading one program section from a detail URL as a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.sections

import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO

import io.reactivex.Single

interface GetProgramSectionDetailUseCase {

    fun getProgramSectionDetail(programSectionDetailUrl: String): Single<ProgramSectionBO>

}
