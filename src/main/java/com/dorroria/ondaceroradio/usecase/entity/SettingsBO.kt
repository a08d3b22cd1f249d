/*
 * Pairs a named boolean setting with an optional user name.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class SettingsBO(
        val name: String,
        val value: Boolean,
        val userName: String?
)
