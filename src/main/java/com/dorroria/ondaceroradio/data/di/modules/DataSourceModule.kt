package com.dorroria.ondaceroradio.data.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * Top-level Koin module, built once when this file's class loads. The cloud and local data sources,
 * each bound to its interface; the registrations are DiModuleLambda branch 3.
 */
val dataSourceModule = module { DiModuleLambda(3).invoke(this) }
