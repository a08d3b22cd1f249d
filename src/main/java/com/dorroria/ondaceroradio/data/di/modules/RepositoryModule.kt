package com.dorroria.ondaceroradio.data.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * Top-level Koin module, built once when this file's class loads. The repositories, each bound to
 * its interface; the registrations are DiModuleLambda branch 9.
 */
val repositoryModule = module { DiModuleLambda(9).invoke(this) }
