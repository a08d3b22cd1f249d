/*
 * Parses a dotted version string such as "1.2.3-beta" into integer major, minor and patch parts.
 * Only the first three dot-separated parts are read, and any hyphen suffix is removed from the
 * patch.
 */
package com.velrilix.controlversion.usecase.mapper

import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.usecase.entity.VersionControlValueBO

class VersionControlValueBOMapperImpl : VersionControlValueBOMapper, CustomKoinComponent {

    override fun map(versionString: String) = versionString
        .split("\\.".toRegex())
        .dropLastWhile { it.isEmpty() }
        .let { versions ->
            versions.mapIndexedNotNull { index, versionSubString ->
                when (index) {
                    // Major and minor must be plain integers; toInt throws NumberFormatException
                    // on other text, and the exception reaches the caller.
                    0 -> versionSubString.toInt()
                    1 -> versionSubString.toInt()
                    2 -> parsePatchValue(versionSubString)
                    else -> null
                }
            }
        }.let { versionsList ->
            // Missing version parts default to 0
            VersionControlValueBO(
                major = versionsList.getOrElse(0) { 0 },
                minor = versionsList.getOrElse(1) { 0 },
                patch = versionsList.getOrElse(2) { 0 }
            )
        }

    /**
     * Only the text before the first hyphen is kept, so "3-rc1" gives 3 while "12" stays 12.
     */
    private fun parsePatchValue(patchValue: String) = patchValue
        .split("-".toRegex())
        .dropLastWhile { it.isEmpty() }
        .toTypedArray()[0]
        .toInt()

}
