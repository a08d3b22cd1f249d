package com.dorroria.ondaceroradio.usecase.usecase.urlhits

import io.reactivex.Completable

/**
 * Counts a play of an audio: its hits url (the player data's urlHits) is requested.
 */
interface CallUrlHitsUseCase {
    fun callUrlHits(url: String): Completable
}
