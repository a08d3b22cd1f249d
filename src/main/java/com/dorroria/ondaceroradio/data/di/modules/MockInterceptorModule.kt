package com.dorroria.ondaceroradio.data.di.modules

import org.koin.dsl.module

val mockInterceptorModule = module {
}
 /**
  * A second top-level module, declared and loaded separately from mockInterceptorModule.
  */
 val mockInterceptorAltModule = module {
 }
