/*
 * Holds a device's min and actual versions, plus optional blocked and whiteList versions that
 * default to null.
 */
package com.velrilix.controlversion.usecase.entity

data class VersionControlBO(
    val device: String,
    val min: VersionControlValueBO,
    val actual: VersionControlValueBO,
    val blocked: List<VersionControlValueBO>? = null,
    val whiteList: List<VersionControlValueBO>? = null
)
