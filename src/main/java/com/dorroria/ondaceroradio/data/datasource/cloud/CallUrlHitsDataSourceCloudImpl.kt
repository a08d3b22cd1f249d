/*
 * Fires url hits by passing url straight to OndaCeroApi.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.OndaCeroApi
import io.reactivex.Completable

class CallUrlHitsDataSourceCloudImpl(private val ondaCeroApi: OndaCeroApi) : CallUrlHitsDataSourceCloud {

    override fun callUrlHits(url: String): Completable {
        // The Completable goes back as is: no retry, scheduler or error handling is added here.
        return ondaCeroApi.callUrlHits(url)
    }
}
