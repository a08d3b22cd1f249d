package com.dorroria.shared.entity

/** VO representation of a logged user. **/
data class LoggedUserVO(
    /** The name of the logged user. **/
    val name: String? = null,
    /** Check to know if the settings are configured **/
    val settingsConfigured: Boolean = false
)
