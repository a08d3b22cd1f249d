package com.dorroria.ondaceroradio.usecase.entity

/**
 * Modelo de entidad de resultados de una búsqueda.
 *
 * @property programs Resultados búsqueda de programas.
 * @property audios Resultados búsqueda de audios.
 * @property webnews Resultados búsqueda de webnews.
 *
 */
data class SearchBO(
        var programs: List<ProgramBO> = emptyList(),
        var audios: List<BaseAudioBO> = emptyList(),
        var webnews: List<NewsItemBO> = emptyList())
