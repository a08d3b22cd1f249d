/*
 * Holds one version as separate major, minor and patch integers.
 */
package com.velrilix.controlversion.usecase.entity

data class VersionControlValueBO(
    val major: Int,
    val minor: Int,
    val patch: Int
)
