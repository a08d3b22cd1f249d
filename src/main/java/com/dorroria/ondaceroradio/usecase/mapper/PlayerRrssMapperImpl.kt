/*
 * Copies the player's social-sharing settings from the DTO into the BO field by field. These are
 * the four has-flags, the four network values, hashtag, via and urlPage. No value is checked,
 * defaulted or transformed, so whatever the DTO holds reaches the BO as it is.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PlayerRrssDTO
import com.dorroria.ondaceroradio.usecase.entity.PlayerRrssBO

class PlayerRrssMapperImpl : PlayerRrssMapper {
    override fun mapPlayerRrss(input: PlayerRrssDTO): PlayerRrssBO =
        PlayerRrssBO(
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
