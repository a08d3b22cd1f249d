package com.dorroria.ondaceroradio.usecase.usecase.sections

import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO

/**
 * Flags the section in place as favorite when a favorite has its programId and sectionId.
 */
fun ProgramSectionBO.markNewsFavorite(favorites: List<FavoriteBO>): ProgramSectionBO = apply {
    isFavorite = favorites.any { favorite ->
        favorite.programId == programId && favorite.sectionId == sectionId
    }
}

/**
 * Flags each section of the list in place, as for a single section.
 */
fun List<ProgramSectionBO>.markNewsFavorite(favorites: List<FavoriteBO>): List<ProgramSectionBO> =
    onEach { it.markNewsFavorite(favorites) }
