/*
 * Declares two-way conversion of a favorite between its data and use-case forms; map and
 * mapToEntity only forward to mapFavorite and mapFavoriteToDto.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FavoriteDTO
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO

interface FavoriteMapper {
    fun mapFavorite(input: FavoriteDTO): FavoriteBO?
    fun mapFavoriteToDto(input: FavoriteBO): FavoriteDTO

    fun map(input: FavoriteDTO): FavoriteBO? = mapFavorite(input)

    fun mapToEntity(input: FavoriteBO): FavoriteDTO = mapFavoriteToDto(input)
}
