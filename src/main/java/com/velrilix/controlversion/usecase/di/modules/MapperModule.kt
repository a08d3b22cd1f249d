/*
 * Registers the use-case mappers as Koin singletons, each bound to its interface type.
 */
package com.velrilix.controlversion.usecase.di.modules

import com.velrilix.controlversion.usecase.mapper.VersionControlBOMapper
import com.velrilix.controlversion.usecase.mapper.VersionControlBOMapperImpl
import com.velrilix.controlversion.usecase.mapper.VersionControlValueBOMapper
import com.velrilix.controlversion.usecase.mapper.VersionControlValueBOMapperImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val mapperModule = module {

    single {
        // The value mapper comes from the binding below; Koin resolves it on first use, so the
        // order of definitions here is free.
        VersionControlBOMapperImpl(
            versionControlValueBOMapper = get()
        )
    } bind VersionControlBOMapper::class

    single {
        VersionControlValueBOMapperImpl()
    } bind VersionControlValueBOMapper::class

}
