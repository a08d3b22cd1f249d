package com.dorroria.shared.di.modules

import org.koin.dsl.module

/**
 * Declares no definitions, so loading it registers nothing with Koin.
 */
val mapperModule = module {
}
