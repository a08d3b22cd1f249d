package com.dorroria.shared.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @property url The URL of the property.
 * @property type The type of the property.
 * @property name The name of the property.
 * @property urlDetail The detail of the property.
 * @property href The href of the property.
 * @property defaultStation The default station of the property.
 */
@Parcelize
data class PropertyVO(
    val url: String,
    val type: String?,
    val name: String?,
    val urlDetail: String?,
    val href: String?,
    val defaultStation: String?
) : Parcelable
