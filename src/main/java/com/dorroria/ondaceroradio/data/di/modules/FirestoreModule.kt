package com.dorroria.ondaceroradio.data.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Typed explicitly as Module; built once when this file's class loads.
 */
val firestoreModule: Module = module {
}
