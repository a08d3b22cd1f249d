/*
 * Declares the Koin module that provides one shared VersionControlDispatcherImpl, also resolvable
 * as VersionControlDispatcher, built from the use case and result mapper.
 */
@file:JvmName("DispatcherModuleKt")

package com.velrilix.controlversion.library.di.modules

import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcher
import com.velrilix.controlversion.library.dispatcher.VersionControlDispatcherImpl
import com.velrilix.controlversion.library.mapper.VersionControlResultMapper
import com.velrilix.controlversion.usecase.usecase.GetVersionControlUseCase
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

val dispatcherModule: Module = module {
    configureDispatcherModule()
}

private fun Module.configureDispatcherModule() {
    single<VersionControlDispatcherImpl> {
        createDispatcher()
    } bind VersionControlDispatcher::class
}

/**
 * The use case comes from the use-case modules and the mapper from mapperModule; both must be
 * loaded with this module or resolution fails.
 */
private fun Scope.createDispatcher() = VersionControlDispatcherImpl(
    get<GetVersionControlUseCase>(),
    get<VersionControlResultMapper>()
)
