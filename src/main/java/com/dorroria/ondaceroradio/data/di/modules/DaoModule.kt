package com.dorroria.ondaceroradio.data.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * Top-level Koin module, built once when this file's class loads. The DAOs, each taken from the
 * Room database; the registrations are DiModuleLambda branch 2.
 */
val daoModule = module { DiModuleLambda(2).invoke(this) }
