/*
 * Parses a version string into a VersionControlValueBO.
 */
package com.velrilix.controlversion.usecase.mapper

import com.velrilix.controlversion.usecase.entity.VersionControlValueBO

interface VersionControlValueBOMapper {
    fun map(versionString: String): VersionControlValueBO
}
