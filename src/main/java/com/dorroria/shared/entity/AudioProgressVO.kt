/*
 * Progress snapshot: percentage, time in milliseconds and optional audio id.
 */
package com.dorroria.shared.entity

data class AudioProgressVO(
    val progressPercentage: Int,
    val timeMillis: Long,
    val audioId: String?,
)
