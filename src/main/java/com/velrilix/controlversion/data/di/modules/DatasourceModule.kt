/*
 * Registers one shared VersionControlDatasourceCloudImpl, built on the VersionControlApi from
 * apiModule, so both modules must be loaded together.
 */
package com.velrilix.controlversion.data.di.modules

import com.velrilix.controlversion.data.datasource.VersionControlDatasourceCloud
import com.velrilix.controlversion.data.datasource.VersionControlDatasourceCloudImpl
import com.velrilix.controlversion.data.network.VersionControlApi
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

val datasourceModule = module { defineDatasourceModule() }

fun Module.defineDatasourceModule() {
    // The bind makes the same single instance resolvable as VersionControlDatasourceCloud, which
    // is the type repositoryModule asks for.
    single { createVersionControlDatasourceCloudImpl() } bind VersionControlDatasourceCloud::class
}

fun Scope.createVersionControlDatasourceCloudImpl(): VersionControlDatasourceCloudImpl {
    return VersionControlDatasourceCloudImpl(get<VersionControlApi>())
}
