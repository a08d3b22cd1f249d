/*
 * Describes one live item; links, type, title, androidHlsUrl, both dates and presenters must
 * always be given.
 */
package com.dorroria.ondaceroradio.usecase.entity

import java.util.Date

/**
 * startOverUrl is nullable but has no default, so callers must pass it, even as null.
 */
data class LiveItemBO(
    val links: List<LinkBO>,
    val type: String,
    val title: String,
    val pretitle: String? = null,
    val image: ImageLinkBO? = null,
    val androidHlsUrl: String,
    val programId: String? = null,
    val schedule: String? = null,
    val shareUrl: String? = null,
    val startDate: Date,
    val endDate: Date,
    val freeWheelBO: FreeWheelBO? = null,
    val conviva: ConvivaBO? = null,
    val omniture: OmnitureBO? = null,
    val presenters: List<String>,
    val comscore: ComscoreBO? = null,
    val startOverUrl: String?
)
