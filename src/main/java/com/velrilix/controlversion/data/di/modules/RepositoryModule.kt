/*
 * Registers one shared VersionControlRepositoryImpl, also bound as VersionControlRepository, on
 * top of the datasource that datasourceModule registers.
 */
package com.velrilix.controlversion.data.di.modules

import com.velrilix.controlversion.data.datasource.VersionControlDatasourceCloud
import com.velrilix.controlversion.data.repository.VersionControlRepository
import com.velrilix.controlversion.data.repository.VersionControlRepositoryImpl
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

val repositoryModule = module { defineRepositoryModule() }

fun Module.defineRepositoryModule() {
    single { createVersionControlRepositoryImpl() } bind VersionControlRepository::class
}

fun Scope.createVersionControlRepositoryImpl(): VersionControlRepositoryImpl {
    // Koin singles are created on first request, so the datasource is resolved only then.
    return VersionControlRepositoryImpl(get<VersionControlDatasourceCloud>())
}
