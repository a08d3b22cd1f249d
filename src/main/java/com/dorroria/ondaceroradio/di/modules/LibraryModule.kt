package com.dorroria.ondaceroradio.di.modules

import com.dorroria.ondaceroradio.data.datasource.shop.HMSCrashServices
import com.dorroria.ondaceroradio.data.datasource.shop.HMSCrashServicesImpl
import com.velrilix.controlversion.library.manager.VersionControlManager
import org.koin.dsl.bind
import org.koin.dsl.module

val libraryModule = module {

    // The libraries' entry points; their bodies are ModuleDefinitionInvoker's (same index).
    // CmpManager is registered once, by the shared managerModule.
    single { ModuleDefinitionInvoker(1).invoke(this, it) as VersionControlManager }
    single { ModuleDefinitionInvoker(3).invoke(this, it) as HMSCrashServicesImpl } bind HMSCrashServices::class

}
