package com.dorroria.ondaceroradio.data.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * Top-level Koin module, built once when this file's class loads. The optional Interceptor under
 * the "HttpLoggingInterceptor" qualifier; the registrations are DiModuleLambda branch 5.
 */
val httpClientInterceptorModule = module { DiModuleLambda(5).invoke(this) }
