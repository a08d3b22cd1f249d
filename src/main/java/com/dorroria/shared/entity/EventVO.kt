/*
 * Parcelable description of a live event: id, name and live type, plus optional links, two images,
 * URLs and description.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import com.dorroria.ondaceroradio.data.entity.LiveTypeEnum
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventVO(
    val eventId: String,
    val name: String,
    val type: LiveTypeEnum,
    val links: List<LinkVO>?,
    val image: ImageLinkVO?,
    val rawImage: ImageLinkVO?,
    val url: String?,
    val description: String?,
    val shareUrl: String?
) : Parcelable
