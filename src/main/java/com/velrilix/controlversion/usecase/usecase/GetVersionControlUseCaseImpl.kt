/*
 * Decides which update action applies to the running app. It fetches remote version-control data
 * for a URL and maps it to a business object. It then checks the parsed current version against
 * the whitelist, the blocked list, the minimum version and the actual version. The result is an
 * RxJava Single, so nothing runs until it is subscribed, and an exception thrown while mapping or
 * parsing ends the Single with that error.
 */
package com.velrilix.controlversion.usecase.usecase

import com.velrilix.controlversion.data.repository.VersionControlRepository
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.usecase.entity.ActionBO
import com.velrilix.controlversion.usecase.entity.VersionControlBO
import com.velrilix.controlversion.usecase.entity.VersionControlValueBO
import com.velrilix.controlversion.usecase.mapper.VersionControlBOMapper
import com.velrilix.controlversion.usecase.mapper.VersionControlValueBOMapper
import io.reactivex.Single

class GetVersionControlUseCaseImpl(
    private val versionControlRepository: VersionControlRepository,
    private val versionControlBOMapper: VersionControlBOMapper,
    private val versionControlValueBOMapper: VersionControlValueBOMapper

) : GetVersionControlUseCase, CustomKoinComponent {

    override fun getVersionControl(versionControlUrl: String, currentVersion: String): Single<ActionBO> =
        versionControlRepository.getAppVersion(versionControlUrl)
            .map { versionControlVDO ->
                versionControlBOMapper.map(versionControlVDO)
            }
            .map { versionControlBO ->
                return@map versionControlToActionBO(versionControlBO, currentVersion)
            }

    /**
     * The order of the checks sets precedence: a whitelisted version gets WHITE_LIST even if it is
     * blocked or below the minimum, and MUST_UPDATE wins over SHOULD_UPDATE. For example, current
     * 1.2.0 with min 1.3.0 and actual 2.0.0 gives MUST_UPDATE; with min 1.0.0 it gives
     * SHOULD_UPDATE; at 2.0.0 or above it gives OK.
     */
    internal fun versionControlToActionBO(
        versionControlBO: VersionControlBO,
        currentVersion: String
    ): ActionBO = versionControlValueBOMapper.map(currentVersion).let { currentVersionBO ->

        when {
            isVersionInList(versionControlBO.whiteList, currentVersionBO) -> ActionBO.WHITE_LIST
            isVersionInList(versionControlBO.blocked, currentVersionBO) ||
                    compareVersions(
                        currentVersionBO,
                        versionControlBO.min
                    ) < 0 -> ActionBO.MUST_UPDATE
            compareVersions(currentVersionBO, versionControlBO.actual) < 0 -> ActionBO.SHOULD_UPDATE
            else -> ActionBO.OK
        }
    }


    /**
     * A match needs all three parts to be equal, and a null or empty list never matches.
     */
    private fun isVersionInList(
        whiteList: List<VersionControlValueBO>?,
        currentVersion: VersionControlValueBO
    ) =
        whiteList?.any { areEqualVersions(it, currentVersion) } ?: false

    private fun areEqualVersions(
        baseControlVersion: VersionControlValueBO,
        compareControlVersion: VersionControlValueBO,
    ) =
        baseControlVersion.major == compareControlVersion.major &&
                baseControlVersion.minor == compareControlVersion.minor &&
                baseControlVersion.patch == compareControlVersion.patch

    /**
     * Compares major first, then minor, then patch, and returns -1, 0 or 1. For example, 1.10.0
     * against 1.9.5 gives 1 because minor 10 is greater than 9, unlike a plain string comparison.
     */
    private fun compareVersions(
        baseControlVersion: VersionControlValueBO,
        compareControlVersion: VersionControlValueBO,
    ): Int =
        compare(baseControlVersion.major, compareControlVersion.major).let { compareMajor ->
            if (compareMajor != 0) {
                compareMajor
            } else {
                compare(baseControlVersion.minor, compareControlVersion.minor).let { compareMinor ->
                    if (compareMinor != 0) {
                        compareMinor
                    } else {
                        return@let compare(baseControlVersion.patch, compareControlVersion.patch)
                    }
                }
            }
        }

    private fun compare(v1: Int, v2: Int) = when {
        v1 > v2 -> 1
        v1 < v2 -> -1
        else -> 0
    }

}
