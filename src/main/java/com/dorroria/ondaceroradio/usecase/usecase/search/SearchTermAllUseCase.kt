/*
 * Declares a search for a term across every result type at searchUrl. execute only forwards to
 * searchAll.
 */
package com.dorroria.ondaceroradio.usecase.usecase.search

import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import io.reactivex.Single

interface SearchTermAllUseCase {
    fun searchAll(searchUrl: String, term: String): Single<SearchBO>

    fun execute(searchUrl: String, term: String): Single<SearchBO> = searchAll(searchUrl, term)
}
