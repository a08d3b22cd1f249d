package com.dorroria.ondaceroradio.data.di.modules

import org.koin.dsl.module

/**
 * databaseName comes in through the constructor, so each DbModule instance carries its own name.
 */
class DbModule(val databaseName: String) {

    val databaseModule = module {
    }
}
