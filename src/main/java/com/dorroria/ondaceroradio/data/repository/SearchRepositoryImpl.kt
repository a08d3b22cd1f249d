/*
 * Serves both search calls by forwarding them to the cloud data source and returning its Singles
 * unchanged.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.SearchDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.SearchAllDTO
import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import io.reactivex.Single

class SearchRepositoryImpl(
    private val searchDataSourceCloud: SearchDataSourceCloud
) : SearchRepository {

    override fun searchAll(searchUrl: String, term: String): Single<SearchAllDTO> {
        return searchDataSourceCloud.searchAll(searchUrl, term)
    }

    override fun searchByType(page: Int, searchUrl: String, term: String): Single<SearchResultDTO> {
        // The data source takes page last, so the arguments are reordered: searchByType(2, url,
        // term) becomes searchByType(url, term, 2) there.
        return searchDataSourceCloud.searchByType(searchUrl, term, page)
    }
}
