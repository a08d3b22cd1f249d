/*
 * Fires a hit request at a url; only completion or error comes back.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Completable

interface CallUrlHitsDataSourceCloud {
    fun callUrlHits(url: String): Completable
}
