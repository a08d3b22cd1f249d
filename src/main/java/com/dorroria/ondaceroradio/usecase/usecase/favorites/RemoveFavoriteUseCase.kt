package com.dorroria.ondaceroradio.usecase.usecase.favorites

import io.reactivex.Completable

/**
 * A favorite is identified by program id plus an optional section, not by object.
 */
interface RemoveFavoriteUseCase {

    /**
     * @param programId
     * @param sectionId
     *
     * Completes when a favorite has been successfully removed from the current user favorites list
     */
    fun removeFavorite(programId: String, sectionId: String?): Completable
}
