package com.dorroria.ondaceroradio.usecase.usecase.favorites

import io.reactivex.Single

/**
 * Checks membership in the current user's favorites by program id.
 */
interface CheckProgramIsFavoriteUseCase {
    /**
     * Indicates if a [programId] is already in the user favorite list
     */
    fun checkProgramIsFavorite(programId: String): Single<Boolean>
}
