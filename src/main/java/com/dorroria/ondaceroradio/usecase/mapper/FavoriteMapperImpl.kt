/*
 * Converts a favorite in both directions between data and use-case forms, copying fields one to
 * one and trimming the name each way.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FavoriteDTO
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO

class FavoriteMapperImpl : FavoriteMapper {
    /**
     * Always returns a value, which narrows the nullable return type declared by the interface.
     */
    override fun mapFavorite(input: FavoriteDTO): FavoriteBO =
        FavoriteBO(
            name = input.name.trim(),
            description = input.description,
            presenters = input.presenters,
            programUrl = input.programUrl,
            sectionUrl = input.sectionUrl,
            imageUrl = input.imageUrl,
            userName = input.userName,
            programId = input.programId,
            sectionId = input.sectionId,
            uid = input.uid
        )

    /**
     * userName is asserted non-null with !!, so a favorite without a user name throws a
     * NullPointerException here.
     */
    override fun mapFavoriteToDto(input: FavoriteBO): FavoriteDTO =
        FavoriteDTO(
            name = input.name.trim(),
            description = input.description,
            presenters = input.presenters,
            programUrl = input.programUrl,
            sectionUrl = input.sectionUrl,
            imageUrl = input.imageUrl,
            userName = input.userName!!,
            programId = input.programId,
            sectionId = input.sectionId,
            uid = input.uid
        )
}
