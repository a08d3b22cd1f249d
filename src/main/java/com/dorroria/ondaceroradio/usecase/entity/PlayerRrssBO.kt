/*
 * Player sharing settings: one Boolean flag and one non-null string per network, plus hashtag, via
 * and page URL.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class PlayerRrssBO(
    val hasTwitter: Boolean,
    val hasFacebook: Boolean,
    val hasGooglePlus: Boolean,
    val hasWhatsapp: Boolean,
    val twitter: String,
    val facebook: String,
    val googlePlus: String,
    val whatsapp: String,
    val hashtag: String,
    val via: String,
    val urlPage: String
)
