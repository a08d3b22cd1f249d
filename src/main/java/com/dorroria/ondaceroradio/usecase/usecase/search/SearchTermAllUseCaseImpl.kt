/*
 * Runs a search across all content and enriches the mapped SearchBO with favorites, playlist items
 * and audio progress. The repository result is mapped first, then three further Singles are
 * chained, each nested inside the previous one's flatMap. The emitted value is a copy of the
 * mapped search that carries all three lists.
 */
package com.dorroria.ondaceroradio.usecase.usecase.search

import com.dorroria.ondaceroradio.data.repository.SearchRepository
import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import com.dorroria.ondaceroradio.usecase.mapper.SearchMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase

import io.reactivex.Single

class SearchTermAllUseCaseImpl(private val searchRepository: SearchRepository,
                               private val searchMapper: SearchMapper,
                               val getAllFavoritesUseCase: GetAllFavoritesUseCase,
                               val getPlaylistItemsUseCase: GetPlaylistItemsUseCase,
                               val getProgressUseCaseImpl: GetAllAudioProgressUseCaseImpl): SearchTermAllUseCase {

    /**
     * The enrichment calls run one after another, not in parallel: playlist items are requested
     * only after favorites arrive, and progress only after playlist items. An error in any step
     * fails the whole Single.
     */
    override fun searchAll(searchUrl: String, term: String): Single<SearchBO> =
        searchRepository.searchAll(searchUrl, term).map {
            searchMapper.map(it)
        }.flatMap { search ->
            // Se completa el resultado con favoritos, elementos de lista y progreso de audio
            getAllFavoritesUseCase.getAllFavorites().flatMap { favorites ->
                getPlaylistItemsUseCase.getPlaylistItems().flatMap { playlistItems ->
                    getProgressUseCaseImpl.getAllAudioProgress().map { audioProgresses ->
                        search.copy(
                            favorites = favorites,
                            playlistItems = playlistItems,
                            audioProgresses = audioProgresses
                        )
                    }
                }
            }
        }
}
