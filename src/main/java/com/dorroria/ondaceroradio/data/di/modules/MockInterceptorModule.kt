package com.dorroria.ondaceroradio.data.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * The Interceptor under the "MockInterceptor" qualifier (DiModuleLambda branch 6); the loader picks
 * one of the two mock-interceptor modules by app.
 */
val ondaCeroMockInterceptorModule = module { DiModuleLambda(6).invoke(this) }
 /**
  * A second top-level module, declared and loaded separately from ondaCeroMockInterceptorModule
  * (DiModuleLambda branch 7).
  */
 val sharedMockInterceptorModule = module { DiModuleLambda(7).invoke(this) }
