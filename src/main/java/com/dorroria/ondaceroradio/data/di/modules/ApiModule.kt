package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.search.SwitchFunction1
import org.koin.dsl.module

/**
 * The module is an instance property, so each ApiModule instance builds its own Koin module.
 */
class ApiModule {

    // Registers the Retrofit APIs: SwitchFunction1 case 14, given this instance.
    val module = module { SwitchFunction1(this@ApiModule, 14).invoke(this) }
}
