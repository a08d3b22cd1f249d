package com.dorroria.ondaceroradio.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Application interceptor (registered as "MockInterceptor"): every request goes on unchanged, with
 * the connect, read and write timeouts set to TIMEOUT_SECONDS.
 */
class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain
            .withConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .withReadTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .withWriteTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .proceed(chain.request())
    }

    companion object {
        const val TIMEOUT_SECONDS = 60
    }
}
