/*
 * Passes the hits url straight to the cloud data source, adding no caching, retry or error
 * handling.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.CallUrlHitsDataSourceCloud
import io.reactivex.Completable

class CallUrlHitsRepositoryImpl(
    private val callUrlHitsDataSourceCloud: CallUrlHitsDataSourceCloud
) : CallUrlHitsRepository {

    override fun callUrlHits(url: String): Completable {
        // Any failure reaches the subscriber of this Completable.
        return callUrlHitsDataSourceCloud.callUrlHits(url)
    }
}
