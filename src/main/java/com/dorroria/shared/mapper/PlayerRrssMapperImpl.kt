/*
 * Copies the sharing settings of a player business object into its view object field for field,
 * with no defaults and no conversion of values.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PlayerRrssBO
import com.dorroria.shared.entity.PlayerRrssVO

class PlayerRrssMapperImpl: PlayerRrssMapper {
    override fun toPlayerRrssVO(input: PlayerRrssBO) = PlayerRrssVO(
        hasTwitter = input.hasTwitter,
        hasFacebook = input.hasFacebook,
        hasGooglePlus = input.hasGooglePlus,
        hasWhatsapp = input.hasWhatsapp,
        twitter = input.twitter,
        facebook = input.facebook,
        googlePlus = input.googlePlus,
        whatsapp = input.whatsapp,
        hashtag = input.hashtag,
        via = input.via,
        urlPage = input.urlPage
    )
}
