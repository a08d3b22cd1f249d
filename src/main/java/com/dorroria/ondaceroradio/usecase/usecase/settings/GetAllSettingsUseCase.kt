package com.dorroria.ondaceroradio.usecase.usecase.settings

/**
 * Registered for injection; no caller invokes an operation on it.
 */
interface GetAllSettingsUseCase
