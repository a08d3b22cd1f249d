/*
 * Translates a use-case ActionBO into the library's VersionControlResult, so callers of the
 * library see only three result values.
 */
package com.velrilix.controlversion.library.mapper

import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.library.entity.VersionControlResult
import com.velrilix.controlversion.usecase.entity.ActionBO

class VersionControlResultMapperImpl : VersionControlResultMapper, CustomKoinComponent {
    override fun map(actionBO: ActionBO): VersionControlResult {
        // Any action other than the two update cases maps to OK.
        return when (actionBO) {
            ActionBO.SHOULD_UPDATE -> VersionControlResult.SHOULD_UPDATE
            ActionBO.MUST_UPDATE -> VersionControlResult.MUST_UPDATE
            else -> VersionControlResult.OK
        }
    }
}
