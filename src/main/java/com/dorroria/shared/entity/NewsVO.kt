/*
 * Holds one news item for display, and @Parcelize lets it travel inside a Parcel between Android
 * components; isHeader, isFirstNormal, section and audioList can change after creation.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsVO(
    val newsId: String,
    val title: String?,
    val pretitle: String?,
    val link: String,
    val image: String?,
    val type: NewsTypeEnum?,
    var isHeader: Boolean,
    var isFirstNormal: Boolean = false,
    val audiosLink: String? = null,
    /**
     * Seccion de la noticia.
     */
    var section: String? = null,
    var audioList: List<BaseAudioVO>? = null
) : Parcelable {
    /**
     * Returns true only when some entry in audioList has isLoading set, and false for a null or
     * empty list.
     */
    fun hasAnyAudio(): Boolean {
        return  (audioList?.firstOrNull { it.isLoading }) != null
    }
}
