package com.dorroria.ondaceroradio.di.modules

import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.metrics.launch.LaunchMgr
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val libraryModule = module {


    // LaunchMgr is passed lazily, so it is looked up only when first read rather than at
    // construction.
    single<ConnectivityDetector> { ConnectivityDetector(androidContext(),lazy { get() as LaunchMgr },get(named("HostRx")) ) }
    single<LogcatReader> { LogcatReader(lazy { get() as LaunchMgr }) }
    single<MetaDataManager> { MetaDataManager(androidApplication()) }
    single<CmpManager> { CmpManager() }
    single<CmpMgr> { get()}

    single { ContentUpdateManager(get(),get()) }

}
