/*
 * Declares a paged search limited to one result type. It returns a Single of SearchResultBO or a
 * subtype, and execute forwards all four arguments to searchByType in the same order.
 */
package com.dorroria.ondaceroradio.usecase.usecase.search

import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO
import io.reactivex.Single

interface SearchTermTypeUseCase {
    /** One page of results of the given type. */
    fun searchByType(page: Int, searchUrl: String, type: String, term: String): Single<out SearchResultBO>

    fun execute(page: Int, searchUrl: String, type: String, term: String): Single<out SearchResultBO> =
        searchByType(page, searchUrl, type, term)
}
