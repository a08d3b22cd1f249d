/*
 * Builds one Koin module list: the data layer's modules, then the use-case and mapper modules.
 */
package com.velrilix.controlversion.usecase.di

import com.velrilix.controlversion.data.di.DataModuleKoinInitialization
import com.velrilix.controlversion.usecase.di.modules.mapperModule
import com.velrilix.controlversion.usecase.di.modules.useCaseModule
import org.koin.core.module.Module

object UseCaseModuleKoinInitialization {

    fun getUseCaseAndDataModules(): List<Module> {
        // toMutableList copies, so the additions leave DataModuleKoinInitialization.dataModules
        // untouched.
        val modules = DataModuleKoinInitialization.dataModules.toMutableList()
        modules.add(useCaseModule)
        modules.add(mapperModule)
        return modules
    }
}
