package com.dorroria.ondaceroradio.usecase.di.modules

import androidx.savedstate.serialization.a_2
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every use case as a singleton bound to its interface; the registrations are a_2 case 10.
 */
val useCaseModule: Module = module { a_2(10).invoke(this) }
