package com.dorroria.ondaceroradio.data.di.modules

import org.koin.dsl.module

/**
 * The module is an instance property, so each ApiModule instance builds its own Koin module.
 */
class ApiModule {

    val apiModule = module {
    }
}
