/*
 * Converts favorites between the stored FavoriteDAO form and FavoriteDTO. Every field is copied
 * unchanged except presenters, which the DAO keeps as one string joined with SEPARATOR.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.entity.FavoriteDTO

class FavoriteMapperImpl : FavoriteMapper {

  override fun toDto(input: FavoriteDAO): FavoriteDTO {
    return FavoriteDTO(
      name = input.name,
      description = input.description,
      presenters = input.presenters.let {
        // An empty stored string becomes null, so an empty presenters list saved through toDao
        // comes back as null. Names must not contain SEPARATOR: ["A","B"] is stored as
        // "A%separator%B" and splits back into two names.
        if (it.isNotEmpty()) it.split(SEPARATOR) else null
      },
      programUrl = input.programUrl,
      sectionUrl = input.sectionUrl,
      imageUrl = input.imageUrl,
      userName = input.userName,
      programId = input.programId,
      sectionId = input.sectionId,
      uid = input.uid
    )
  }

  override fun toDao(input: FavoriteDTO): FavoriteDAO {
    return FavoriteDAO(
      name = input.name,
      description = input.description,
      presenters = input.presenters?.joinToString(separator = SEPARATOR) ?: "",
      programUrl = input.programUrl,
      sectionUrl = input.sectionUrl,
      imageUrl = input.imageUrl,
      userName = input.userName,
      programId = input.programId,
      sectionId = input.sectionId,
      uid = input.uid
    )
  }

  companion object {
    private const val SEPARATOR = "%separator%"
  }
}
