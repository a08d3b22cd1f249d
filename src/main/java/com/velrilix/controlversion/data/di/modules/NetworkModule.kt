/*
 * Provides the OkHttpClient under the qualifier that apiModule looks up, with connect and read
 * timeouts and an optional interceptor.
 */
package com.velrilix.controlversion.data.di.modules

import android.util.Log
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

val networkModule = module { defineNetworkModule() }

/**
 * Seconds, used for both the connect and the read timeout.
 */
private const val TIMEOUT = 60L

fun Module.defineNetworkModule() {
    single(named("OkHttpClientVersionControlLibrary")) {
        createOkHttpClient()
    }
}

fun Scope.createOkHttpClient(): OkHttpClient = OkHttpClient.Builder().apply {
    connectTimeout(TIMEOUT, TimeUnit.SECONDS)
    readTimeout(TIMEOUT, TimeUnit.SECONDS)

    // If getOrNull finds nothing, the client is built without an interceptor. If resolving throws,
    // the error is only logged and the client is still built.
    try {
        getOrNull<Interceptor>(named("HttpLoggingInterceptorVersionControlLibrary"))?.also { interceptor ->
            addInterceptor(interceptor)
        }
    } catch (e: Exception) {
        Log.e(this@createOkHttpClient::class.simpleName, e.toString())
    }
}.build()
