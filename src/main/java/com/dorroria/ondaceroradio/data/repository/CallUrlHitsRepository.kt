package com.dorroria.ondaceroradio.data.repository

import io.reactivex.Completable

interface CallUrlHitsRepository {
    /**
     * Requests an audio's hits url; the response body is not read.
     */
    fun callUrlHits(url: String): Completable
}
