package com.dorroria.ondaceroradio.usecase.usecase.urlhits

import com.dorroria.ondaceroradio.data.repository.CallUrlHitsRepository

class CallUrlHitsUseCaseImpl(
    private val urlHitsRepository: CallUrlHitsRepository
) : CallUrlHitsUseCase
