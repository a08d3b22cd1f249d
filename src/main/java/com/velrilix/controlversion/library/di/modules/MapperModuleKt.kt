/*
 * Provides one shared VersionControlResultMapperImpl, registered under its own type and the
 * VersionControlResultMapper interface, which lets the dispatcher module resolve it by interface.
 */
@file:JvmName("MapperModuleKt")

package com.velrilix.controlversion.library.di.modules

import com.velrilix.controlversion.library.mapper.VersionControlResultMapper
import com.velrilix.controlversion.library.mapper.VersionControlResultMapperImpl
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

val mapperModule: Module = module {
    configureMapperModule()
}

private fun Module.configureMapperModule() {
    single<VersionControlResultMapperImpl> {
        createMapper()
    } bind VersionControlResultMapper::class
}

private fun Scope.createMapper() = VersionControlResultMapperImpl()
