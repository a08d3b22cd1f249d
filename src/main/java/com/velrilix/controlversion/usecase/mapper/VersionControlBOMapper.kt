/*
 * Converts the fetched VersionControlDTO into the use case's VersionControlBO, one object in and
 * one out.
 */
package com.velrilix.controlversion.usecase.mapper

import com.velrilix.controlversion.data.entity.VersionControlDTO
import com.velrilix.controlversion.usecase.entity.VersionControlBO

interface VersionControlBOMapper {
    fun map(versionControlDTO: VersionControlDTO): VersionControlBO
}
