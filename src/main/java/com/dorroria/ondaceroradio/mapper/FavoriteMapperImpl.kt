/*
 * Copies favorite fields one-to-one between FavoriteBO and FavoriteVO. It also builds a
 * BaseAudioVO of type COMPLETEPROGRAM, so a favorite can be used wherever an audio item is
 * expected. Fields the favorite lacks are filled with fixed defaults.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.entity.LinkVO

class FavoriteMapperImpl : FavoriteMapper {
    override fun toFavoriteVO(input: FavoriteBO): FavoriteVO =
        FavoriteVO(
            name = input.name,
            description = input.description,
            presenters = input.presenters,
            programUrl = input.programUrl,
            sectionUrl = input.sectionUrl,
            imageUrl = input.imageUrl,
            programId = input.programId,
            sectionId = input.sectionId,
            uid = input.uid
        )

    /**
     * The unnamed null fills the FavoriteBO parameter between imageUrl and programId. toFavoriteVO
     * does not carry that value, so a round trip through FavoriteVO loses it.
     */
    override fun toFavoriteBO(input: FavoriteVO): FavoriteBO =
        FavoriteBO(
            name = input.name,
            description = input.description,
            presenters = input.presenters,
            programUrl = input.programUrl,
            sectionUrl = input.sectionUrl,
            imageUrl = input.imageUrl,
            null,
            programId = input.programId,
            sectionId = input.sectionId,
            uid = input.uid
        )

    /**
     * The program URL serves as both the single link and the share URL, and programId doubles as
     * audioId. Date is empty, the item is never downloadable, and duration, image and progress are
     * null.
     */
    override fun toBaseAudioVO(input: FavoriteVO): BaseAudioVO =
        BaseAudioVO(
            audioType = "COMPLETEPROGRAM",
            date = "",
            description = input.description,
            downloadable = false,
            duration = null,
            audioId = input.programId,
            image = null,
            title = input.name,
            links = listOf(LinkVO(input.programUrl, null, null, null, null)),
            programId = input.programId,
            shareUrl = input.programUrl,
            isPlaylist = false,
            programName = input.name,
            section = input.sectionId,
            progressSeconds = null,
            linkedNewsTitle = null,
            linkedNewsUrl = null,
            false
        )
}
