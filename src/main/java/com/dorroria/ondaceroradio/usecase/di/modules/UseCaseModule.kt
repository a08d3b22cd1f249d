package com.dorroria.ondaceroradio.usecase.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Declares no definitions, so loading it adds nothing to the graph.
 */
val useCaseModule: Module = module { }
