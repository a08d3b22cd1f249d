/*
 * Holds per-network share settings for a player, each network having a has-flag and a text, plus
 * hashtag, via and urlPage. Because it is a plain class, equality, hashing and printing are
 * written by hand and cover every field. Two instances are equal only when all eleven values
 * match, and equal instances always produce the same hash.
 */
package com.dorroria.shared.entity

class PlayerRrssVO(
    val hasTwitter: Boolean, val hasFacebook: Boolean, val hasGooglePlus: Boolean,
    val hasWhatsapp: Boolean, val twitter: String, val facebook: String,
    val googlePlus: String, val whatsapp: String, val hashtag: String,
    val via: String, val urlPage: String
) {
    /**
     * Compares the four flags first and then the seven strings, returning false at the first
     * difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerRrssVO) return false

        if (hasTwitter != other.hasTwitter) return false
        if (hasFacebook != other.hasFacebook) return false
        if (hasGooglePlus != other.hasGooglePlus) return false
        if (hasWhatsapp != other.hasWhatsapp) return false
        if (twitter != other.twitter) return false
        if (facebook != other.facebook) return false
        if (googlePlus != other.googlePlus) return false
        if (whatsapp != other.whatsapp) return false
        if (hashtag != other.hashtag) return false
        if (via != other.via) return false
        if (urlPage != other.urlPage) return false

        return true
    }

    /**
     * Folds the same eleven fields in the same order as equals, multiplying by 31 at each step.
     * Boolean.hashCode gives 1231 for true and 1237 for false. For example, hasTwitter = true and
     * hasFacebook = false give 31 * 1231 + 1237 = 39398 after two steps.
     */
    override fun hashCode(): Int {
        var result = hasTwitter.hashCode()
        result = 31 * result + hasFacebook.hashCode()
        result = 31 * result + hasGooglePlus.hashCode()
        result = 31 * result + hasWhatsapp.hashCode()
        result = 31 * result + twitter.hashCode()
        result = 31 * result + facebook.hashCode()
        result = 31 * result + googlePlus.hashCode()
        result = 31 * result + whatsapp.hashCode()
        result = 31 * result + hashtag.hashCode()
        result = 31 * result + via.hashCode()
        result = 31 * result + urlPage.hashCode()
        return result
    }

    /**
     * Prints every field by name, URLs included.
     */
    override fun toString(): String {
        return "PlayerRrssVO(hasTwitter=$hasTwitter, hasFacebook=$hasFacebook, hasGooglePlus=$hasGooglePlus, hasWhatsapp=$hasWhatsapp, twitter=$twitter, facebook=$facebook, googlePlus=$googlePlus, whatsapp=$whatsapp, hashtag=$hashtag, via=$via, urlPage=$urlPage)"
    }


}
