/*
 * Gathers the data layer's Koin modules into one list for the caller to load; the getter builds a
 * new list on each access, holding the network, API, datasource, repository and
 * logging-interceptor modules.
 */
package com.velrilix.controlversion.data.di

import com.velrilix.controlversion.data.di.modules.apiModule
import com.velrilix.controlversion.data.di.modules.datasourceModule
import com.velrilix.controlversion.data.di.modules.httpLoggingInterceptor
import com.velrilix.controlversion.data.di.modules.networkModule
import com.velrilix.controlversion.data.di.modules.repositoryModule
import org.koin.core.module.Module

object DataModuleKoinInitialization {
    val dataModules: List<Module>
        get() = listOf(
            networkModule,
            apiModule,
            datasourceModule,
            repositoryModule,
            httpLoggingInterceptor
        )
}
