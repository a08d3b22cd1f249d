package com.dorroria.ondaceroradio.data.di.modules

import org.koin.dsl.module

/**
 * Top-level Koin module, built once when this file's class loads.
 */
val daoModule = module {
}
