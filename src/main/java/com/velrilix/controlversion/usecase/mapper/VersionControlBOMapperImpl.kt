/*
 * Converts a version-control DTO into its business object. The device is copied as is, and the
 * minimum, actual, blocked and whitelist version strings go through the injected value mapper, so
 * each version becomes a major/minor/patch value.
 */
package com.velrilix.controlversion.usecase.mapper

import com.velrilix.controlversion.data.entity.VersionControlDTO
import com.velrilix.controlversion.library.di.customKoin.CustomKoinComponent
import com.velrilix.controlversion.usecase.entity.VersionControlBO
import com.velrilix.controlversion.usecase.entity.VersionControlValueBO

class VersionControlBOMapperImpl(
    private val versionControlValueBOMapper: VersionControlValueBOMapper
) : VersionControlBOMapper, CustomKoinComponent {

    override fun map(versionControlDTO: VersionControlDTO) = VersionControlBO(
        device = versionControlDTO.device,
        min = versionControlValueBOMapper.map(versionControlDTO.min),
        actual = versionControlValueBOMapper.map(versionControlDTO.actual),
        blocked = mapControlVersionDTOList(versionControlDTO.blocked),
        whiteList = mapControlVersionDTOList(versionControlDTO.whitelist)
    )

    /**
     * A null list becomes an empty list, so the blocked and whiteList fields are never null; for
     * example ["1.2.3", "2.0"] becomes two value objects.
     */
    private fun mapControlVersionDTOList(versionControlDTOList: List<@JvmSuppressWildcards String>?): List<VersionControlValueBO> =
        versionControlDTOList?.map {
            versionControlValueBOMapper.map(it)
        } ?: listOf()


 }
