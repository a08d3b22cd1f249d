/*
 * Parcelable image reference whose title and URL may each be null.
 */
package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageLinkVO(val title: String?, val url: String?) : Parcelable
