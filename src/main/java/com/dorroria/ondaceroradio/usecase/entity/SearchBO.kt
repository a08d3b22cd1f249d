package com.dorroria.ondaceroradio.usecase.entity

/**
 * Modelo de entidad de resultados de una búsqueda.
 *
 * @property programs Resultados búsqueda de programas.
 * @property audios Resultados búsqueda de audios.
 * @property webnews Resultados búsqueda de webnews.
 * @property favorites Favoritos del usuario al buscar.
 * @property playlistItems Elementos de la lista de reproducción al buscar.
 * @property audioProgresses Progreso de escucha de los audios al buscar.
 *
 */
data class SearchBO(
        var programs: List<ProgramBO> = emptyList(),
        var audios: List<BaseAudioBO> = emptyList(),
        var webnews: List<NewsItemBO> = emptyList(),
        val favorites: List<FavoriteBO> = emptyList(),
        val playlistItems: List<PlaylistItemBO> = emptyList(),
        val audioProgresses: List<AudioProgressBO> = emptyList())
