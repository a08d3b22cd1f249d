package com.dorroria.ondaceroradio.data.di.modules

import app.di.DiModuleLambda
import org.koin.dsl.module

/**
 * Top-level Koin module, built once when this file's class loads. The OkHttpClient, under the
 * "OkHttpClient" qualifier; the registrations are DiModuleLambda branch 8.
 */
val networkModule = module { DiModuleLambda(8).invoke(this) }
