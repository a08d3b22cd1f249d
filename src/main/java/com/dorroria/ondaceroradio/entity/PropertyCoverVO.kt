/*
 * Holds several URL strings plus highlights; only programsUrl is non-null.
 */
package com.dorroria.ondaceroradio.entity

data class PropertyCoverVO(
    val newsUrl: String?,
    val programsUrl: String,
    val podcastUrl: String?,
    val newsletterUrl: String?,
    val highlights: String?
)
