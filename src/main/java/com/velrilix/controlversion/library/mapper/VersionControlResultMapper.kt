/*
 * Maps the use case's ActionBO decision to the VersionControlResult that is reported to the host
 * app.
 */
package com.velrilix.controlversion.library.mapper

import com.velrilix.controlversion.library.entity.VersionControlResult
import com.velrilix.controlversion.usecase.entity.ActionBO

interface VersionControlResultMapper {
    fun map(actionBO: ActionBO): VersionControlResult
}
