package com.dorroria.ondaceroradio.data.di.modules

import com.dorroria.ondaceroradio.usecase.usecase.search.SwitchFunction1
import org.koin.dsl.module

/**
 * The module is an instance property, so each MapperModule instance builds its own Koin module.
 */
class MapperModule {

    // Registers the data-layer mappers: SwitchFunction1 case 16, given this instance.
    val module = module { SwitchFunction1(this@MapperModule, 16).invoke(this) }
}
