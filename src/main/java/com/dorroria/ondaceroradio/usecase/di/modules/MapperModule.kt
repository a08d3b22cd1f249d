package com.dorroria.ondaceroradio.usecase.di.modules

import androidx.savedstate.serialization.a_2
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every mapper is a Koin singleton bound to its interface (the DTO-to-BO mappers of this app; the
 * registrations are a_2 case 9). Each scope.get() resolves a constructor argument by type, so those
 * types must be declared in a loaded module.
 */
val mapperModule: Module = module { a_2(9).invoke(this) }
