/*
 * Passes a hits url straight to CallUrlHitsRepository.
 */
package com.dorroria.ondaceroradio.usecase.usecase.urlhits

import com.dorroria.ondaceroradio.data.repository.CallUrlHitsRepository
import io.reactivex.Completable

class CallUrlHitsUseCaseImpl(
    private val urlHitsRepository: CallUrlHitsRepository
) : CallUrlHitsUseCase {
    /**
     * It adds no mapping, scheduling or error handling, so the repository's Completable decides
     * these.
     */
    override fun callUrlHits(url: String): Completable = urlHitsRepository.callUrlHits(url)
}
