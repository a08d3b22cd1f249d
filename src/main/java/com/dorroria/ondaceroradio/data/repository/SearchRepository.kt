package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.SearchAllDTO
import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import io.reactivex.Single

interface SearchRepository {
    /**
     * Programs, audios and news matching term, read from the search tab's url.
     */
    fun searchAll(searchUrl: String, term: String): Single<SearchAllDTO>

    /**
     * One page of a single result type (the tab's url names the type).
     */
    fun searchByType(page: Int, searchUrl: String, term: String): Single<SearchResultDTO>
}
