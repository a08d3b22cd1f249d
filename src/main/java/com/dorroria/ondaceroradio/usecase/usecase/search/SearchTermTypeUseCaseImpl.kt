/*
 * Runs a paged search limited to one content type and adds only the extra data that type needs.
 * The type arrives as a string and is converted to SearchTypeEnum by name twice: once to map the
 * repository result and once to choose the enrichment branch. Programs get favorites, audios get
 * playlist items and audio progress, and news is returned as mapped.
 */
package com.dorroria.ondaceroradio.usecase.usecase.search

import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum
import com.dorroria.ondaceroradio.data.repository.SearchRepository
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO
import com.dorroria.ondaceroradio.usecase.mapper.SearchResultMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCaseImpl
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase

import io.reactivex.Single

class SearchTermTypeUseCaseImpl(private val searchRepository: SearchRepository,
                                private val searchResultMapper: SearchResultMapper,
                                val getAllFavoritesUseCase: GetAllFavoritesUseCase,
                                val getPlaylistItemsUseCase: GetPlaylistItemsUseCase,
                                val getAllAudioProgressUseCaseImpl: GetAllAudioProgressUseCaseImpl): SearchTermTypeUseCase {
    companion object{
        fun String.toSearchTypeEnum(): SearchTypeEnum {
            // Matching is by exact, case-sensitive constant name. A string that names no constant
            // makes firstOrNull return null, and the !! then throws; inside map or flatMap this
            // fails the Single.
            return SearchTypeEnum.entries.firstOrNull { it.name == this }!!
        }
    }

    /**
     * Page and term go to the repository, but type is not sent and is only used locally.
     */
    override fun searchByType(
        page: Int,
        searchUrl: String,
        type: String,
        term: String
    ): Single<out SearchResultBO> =
        searchRepository.searchByType(page, searchUrl, term).map {
            searchResultMapper.map(type.toSearchTypeEnum(), it)
        }.flatMap { search ->
            when(type.toSearchTypeEnum()){
                SearchTypeEnum.PROGRAMS -> {
                    getAllFavoritesUseCase.getAllFavorites().flatMap { favorites -> Single.just(search.copy(favorites = favorites)) }
                }
                SearchTypeEnum.AUDIOS -> {
                    getPlaylistItemsUseCase.getPlaylistItems().flatMap { playlistItems ->
                        getAllAudioProgressUseCaseImpl.getAllAudioProgress().map { audioProgresses ->
                            search.copy(playlistItems = playlistItems, audioProgresses = audioProgresses)
                        }
                    }
                }
                SearchTypeEnum.NEWS -> Single.just(search)
            }
        }
}
