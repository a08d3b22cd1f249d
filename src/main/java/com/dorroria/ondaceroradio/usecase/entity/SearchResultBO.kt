package com.dorroria.ondaceroradio.usecase.entity

/**
 * One page of search results of a single type. items hold ProgramBO, BaseAudioBO or NewsItemBO;
 * favorites, playlistItems and audioProgresses are the user's state read with the search.
 */
data class SearchResultBO(
    var items: List<Any>,
    val offset: Int,
    val size: Int,
    val totalElements: Int,
    val favorites: List<FavoriteBO> = emptyList(),
    val playlistItems: List<PlaylistItemBO> = emptyList(),
    val audioProgresses: List<AudioProgressBO> = emptyList()
)
