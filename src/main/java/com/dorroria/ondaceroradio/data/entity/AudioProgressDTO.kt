package com.dorroria.ondaceroradio.data.entity

/**
 * Listening progress of one audio, in seconds, with the time it was saved.
 */
data class AudioProgressDTO(
    val audioId: String,
    val progressSeconds: Int,
    val dateMillis: Long
)
