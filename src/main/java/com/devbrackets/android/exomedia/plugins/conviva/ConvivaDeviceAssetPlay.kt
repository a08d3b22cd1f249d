/*
 * Bundles three optional flags into a parcelable value whose text form joins them with bars, such
 * as "true | null | false".
 */
package com.devbrackets.android.exomedia.plugins.conviva

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConvivaDeviceAssetPlay(
    val firstFlag: Boolean?,
    val secondFlag: Boolean?,
    val thirdFlag: Boolean?
) : Parcelable {

    override fun toString(): String = "$firstFlag | $secondFlag | $thirdFlag"
}
