/*
 * Pairs a named boolean setting with the user name it belongs to.
 */
package com.dorroria.ondaceroradio.data.entity

data class SettingsDTO(
    val name: String,
    val value: Boolean,
    val userName: String
)
