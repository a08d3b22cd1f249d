/*
 * Declares the loading of the search tab properties as a list. execute only forwards to
 * getSearchTabsUrl.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO
import io.reactivex.Single

interface GetSearchTabsUrlUseCase {
    fun getSearchTabsUrl(): Single<List<PropertySearchBO>>

    fun execute(): Single<List<PropertySearchBO>> = getSearchTabsUrl()
}
