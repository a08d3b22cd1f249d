package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.search.SwitchFunction1
import org.koin.dsl.module

/**
 * databaseName comes in through the constructor, so each DbModule instance carries its own name.
 */
class DbModule(val databaseName: String) {

    // Registers the Room database: SwitchFunction1 case 15, given this instance.
    val module = module { SwitchFunction1(this@DbModule, 15).invoke(this) }
}
