package com.dorroria.ondaceroradio.usecase.entity

/**
 * Both fields default to null, so OblazoPushBO() is valid and equals any other empty instance.
 */
data class OblazoPushBO(
    val title: String? = null,
    val body: String? = null
)
