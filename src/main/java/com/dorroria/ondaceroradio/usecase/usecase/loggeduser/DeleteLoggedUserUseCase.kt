package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

/**
 * Registered for injection; no caller invokes an operation on it.
 */
interface DeleteLoggedUserUseCase
