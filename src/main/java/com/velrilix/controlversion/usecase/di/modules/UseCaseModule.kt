/*
 * Registers the version-control use case as a Koin singleton under its interface.
 */
package com.velrilix.controlversion.usecase.di.modules

import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCase
import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCaseImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val useCaseModule = module {

    single {
        // Each get() needs a matching definition in the same Koin context; both mappers come from
        // mapperModule.
        GetVersionControlUseCaseImpl(
            versionControlRepository = get(),
            versionControlBOMapper = get(),
            versionControlValueBOMapper = get(),
        )
    } bind GetVersionControlUseCase::class

}
