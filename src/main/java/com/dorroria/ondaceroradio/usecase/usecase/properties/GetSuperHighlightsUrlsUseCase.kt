/*
 * Declares the loading of the super highlights listed at the given url.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO
import io.reactivex.Single

interface GetSuperHighlightsUrlsUseCase {
    fun getSuperHighlightsUrls(url: String): Single<List<SuperHighlightBO>>
}
