/*
 * Routes the results of loading favorites back into the presenter, and caseId, fixed at
 * construction, picks the branch. Cases 0 to 4 log a Throwable, case 5 maps FavoriteBO to
 * FavoriteVO, and any other id regroups a FavoriteVO list and posts it to refreshEvents.
 */
package com.dorroria.ondaceroradio.ui.main.radio.favorites

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.shared.entity.FavoriteVO
import timber.log.Timber

class FavoritesPresenterCallback(private val presenter: FavoritesPresenterImpl, private val caseId: Int) :
    Function1<Any?, Any?> {

    /**
     * p1 is cast to the type its branch expects, so a value of another type throws
     * ClassCastException.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Error while loading favorites
                val throwable = p1 as Throwable
                presenter.logWithContext(throwable)
                Timber.e(throwable, "AUTO Error al cargar favoritos")
            }
            1, 2, 3, 4 -> {
                presenter.logWithContext(p1 as Throwable)
                Unit
            }
            5 -> (p1 as MutableList<FavoriteBO>).let { item ->
                item.map {
                    presenter.favoriteMapper.toFavoriteVO(
                        it
                    )
                }
            }
            else -> {
                val favoritesList = p1 as MutableList<FavoriteVO>
                val newList = mutableListOf<FavoriteVO>()
                // The first pass puts each program (an item with an empty sectionUrl) first,
                // followed by every section that shares its programUrl.
                favoritesList.forEach { item ->
                    if (item.sectionUrl.isEmpty()) {
                        newList.add(item)
                        newList.addAll(favoritesList.filter { it.programUrl == item.programUrl && it.sectionUrl.isNotEmpty() })
                    }
                }
                // The second pass picks up sections whose program is not in the list. For sections
                // X1 and X2 of an absent program, it adds X1, then X1 and X2 again, and then skips
                // X2.
                favoritesList.forEach { item ->
                    if (!newList.contains(item)) {
                        newList.add(item)
                        newList.addAll(favoritesList.filter { it.programUrl == item.programUrl && it.sectionUrl.isNotEmpty() })
                    }
                }
                // distinct drops the repeats left by the second pass, so X1, X1, X2 becomes X1,
                // X2, compared by equality.
                val cleanList = newList.distinct()
                Timber.d("AUTO loadFavorites → ${cleanList.size} elementos cargados")
                presenter.refreshEvents.postValue(cleanList)
                Unit
            }
        }
    }
}
