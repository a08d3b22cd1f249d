package com.dorroria.shared.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * WifiBroadcastReceiver, as a factory that takes the FragmentActivity as its parameter; the
 * registrations are DiModuleLambda branch 10.
 */
val broadcastReceiverModule = module { DiModuleLambda(10).invoke(this) }
