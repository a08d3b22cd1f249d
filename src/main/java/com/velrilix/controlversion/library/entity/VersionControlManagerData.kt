/*
 * Holds the current version and the URL that the dispatcher passes to the use case.
 */
package com.velrilix.controlversion.library.entity

data class VersionControlManagerData(val currentVersion: String,
                                     val versionControlUrlAddress: String)
