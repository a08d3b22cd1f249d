/*
 * Registers one shared VersionControlApi in Koin. It is built by Retrofit on the OkHttpClient that
 * networkModule provides, with Gson for bodies and RxJava2 for call results.
 */
package com.velrilix.controlversion.data.di.modules

import com.velrilix.controlversion.data.network.VersionControlApi
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

val apiModule = module { defineApiModule() }

fun Module.defineApiModule() {
    single { createVersionControlApi() }
}

/**
 * Retrofit rejects a base URL whose path does not end in "/", so the trailing slash must stay.
 */
fun Scope.createVersionControlApi(): VersionControlApi = buildVersionControlApi("http://localhost/")

private fun Scope.buildVersionControlApi(baseUrl: String): VersionControlApi = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(get<OkHttpClient>(named("OkHttpClientVersionControlLibrary")))
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build()
    .create(VersionControlApi::class.java)
