/*
 * Carries the ads gap; the empty companion allows companion extensions.
 */
package com.dorroria.shared.entity

data class AdsControlVO(
    val gap: Int,
) {
    companion object {}
}
