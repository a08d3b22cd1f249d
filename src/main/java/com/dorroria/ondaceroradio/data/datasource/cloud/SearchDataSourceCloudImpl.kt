/*
 * Runs searches by passing url, term and page unchanged to BaseApi.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.BaseApi
import io.reactivex.Single

class SearchDataSourceCloudImpl(private val baseApi: BaseApi) : SearchDataSourceCloud {

    override fun searchAll(url: String, term: String): Single<NetworkSearchAll> {
        return baseApi.searchAll(url, term)
    }

    /**
     * page reaches BaseApi as given; this layer does no page checks, retries or error mapping.
     */
    override fun searchByType(url: String, term: String, page: Int): Single<NetworkSearchResult> {
        return baseApi.searchByType(url, term, page)
    }
}
