package com.dorroria.shared.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * The shared BO-to-VO mappers, each bound to its interface; the registrations are DiModuleLambda
 * branch 12.
 */
val mapperModule = module { DiModuleLambda(12).invoke(this) }
