package com.dorroria.ondaceroradio.usecase.usecase.user

/**
 * Registered for injection; no caller invokes an operation on it.
 */
interface RemoveUserUseCase
