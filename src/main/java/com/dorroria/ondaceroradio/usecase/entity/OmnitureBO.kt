/*
 * Groups tracking values; every field, even the Boolean embeddedMode, is nullable and may be
 * absent.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class OmnitureBO(
    val section: String?,
    val category: String?,
    val channel: String?,
    val type: String?,
    val name: String?,
    val embeddedMode: Boolean?,
    val videoType: String?,
    val creator: String?,
    val property: String?
)
