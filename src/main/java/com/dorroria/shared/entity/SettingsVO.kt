/*
 * Pairs a setting name with its Boolean on or off value.
 */
package com.dorroria.shared.entity

data class SettingsVO(
    val name: String,
    val value: Boolean
)
