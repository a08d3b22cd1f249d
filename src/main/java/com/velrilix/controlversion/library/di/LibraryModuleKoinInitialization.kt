/*
 * Gathers every Koin module the library loads: its own mapper, manager and dispatcher modules,
 * followed by the use-case and data modules that the use-case layer supplies.
 */
package com.velrilix.controlversion.library.di

import com.velrilix.controlversion.library.di.modules.dispatcherModule
import com.velrilix.controlversion.library.di.modules.managerModule
import com.velrilix.controlversion.library.di.modules.mapperModule
import com.velrilix.controlversion.usecase.di.UseCaseModuleKoinInitialization
import org.koin.core.module.Module

object LibraryModuleKoinInitialization {

    /**
     * Each call builds a fresh list, so callers may change it freely.
     */
    fun getLibraryModules(): List<Module> =
            mutableListOf<Module>().apply {
                add(mapperModule)
                add(managerModule)
                add(dispatcherModule)
                addAll(UseCaseModuleKoinInitialization.getUseCaseAndDataModules())
            }
}
