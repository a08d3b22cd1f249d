/*
 * Holds a user's name and whether their settings are already configured.
 */
package com.dorroria.ondaceroradio.data.entity

data class LoggedUserDTO(
	val name: String,
	val settingsConfigured: Boolean,
)
