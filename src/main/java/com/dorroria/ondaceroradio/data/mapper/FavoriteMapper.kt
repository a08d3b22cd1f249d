/*
 * Two-way conversion contract between stored favorite DAO records and favorite DTOs.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.entity.FavoriteDTO

interface FavoriteMapper {
  fun toDto(input: FavoriteDAO): FavoriteDTO
  fun toDao(input: FavoriteDTO): FavoriteDAO
}
