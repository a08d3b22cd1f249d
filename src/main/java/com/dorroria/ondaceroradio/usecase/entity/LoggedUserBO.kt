/*
 * Holds a user's name and a settingsConfigured flag that can change after construction.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class LoggedUserBO(
    val name: String,
    var settingsConfigured: Boolean
)
