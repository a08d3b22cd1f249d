package com.velrilix.controlversion.data.di.modules

import okhttp3.Interceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val httpLoggingInterceptor = module { defineHttpLoggingInterceptorModule() }

fun Module.defineHttpLoggingInterceptorModule() {
    // This qualifier must match the name the network module looks up.
    single(named("HttpLoggingInterceptorVersionControlLibrary")) {
        createHttpLoggingInterceptor()
    }
}

// No interceptor is registered; the network module skips a null result.
private fun createHttpLoggingInterceptor(): Interceptor? = null
