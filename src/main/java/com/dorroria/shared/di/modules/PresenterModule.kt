package com.dorroria.shared.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * ConnectionPresenter, as a factory; the registrations are DiModuleLambda branch 14.
 */
val presenterModule = module { DiModuleLambda(14).invoke(this) }
