/*
 * One settings row: a type, optional drawable, required string resource and optional text.
 */
package com.dorroria.ondaceroradio.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SettingsItemVO(
    val type: SettingsConfigEnum,
    @DrawableRes val image: Int?,
    @StringRes val mainText: Int,
    val secondText: String?

)
