package com.dorroria.ondaceroradio.usecase.entity

/**
 * Propiedad de la caché de PropertyCover.
 *
 * @property newsUrl Url base a la sección de noticias.
 * @property programsUrl Url base a la sección de programas.
 * @property podcastUrl Url base a la sección de podcast.
 * @property newsletterUrl Url base a la sección de la newsletter.
 *
 */
data class PropertyCoverBO(
        val newsUrl: String?,
        val programsUrl: String,
        val podcastUrl: String?,
        val newsletterUrl: String?,
        val highlights: String?)
