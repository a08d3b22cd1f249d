/*
 * Searches content at url, either across all types at once or by type, a page at a time.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface SearchDataSourceCloud {
    fun searchAll(url: String, term: String): Single<NetworkSearchAll>

    fun searchByType(url: String, term: String, page: Int): Single<NetworkSearchResult>
}
