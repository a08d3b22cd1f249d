package com.dorroria.ondaceroradio.usecase.usecase.urlhits

/**
 * Registered for injection; no caller invokes an operation on it.
 */
interface CallUrlHitsUseCase
