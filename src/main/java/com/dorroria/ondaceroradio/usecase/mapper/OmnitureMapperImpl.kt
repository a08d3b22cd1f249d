/*
 * Converts the analytics tracking block into its business form, returning null when the block is
 * absent.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.OmnitureDTO
import com.dorroria.ondaceroradio.usecase.entity.OmnitureBO

class OmnitureMapperImpl : OmnitureMapper {
    /**
     * Fields pass through unchanged, except two. name is trimmed when present, and embeddedMode
     * defaults to false when missing.
     */
    override fun toOmnitureBo(omnitureDto: OmnitureDTO?): OmnitureBO? =
        omnitureDto?.let { omniture ->
            OmnitureBO(
                section = omniture.section,
                category = omniture.category,
                channel = omniture.channel,
                type = omniture.type,
                name = omniture.name?.trim(),
                embeddedMode = omniture.embeddedMode ?: false,
                videoType = omniture.videoType,
                creator = omniture.creator,
                property = omniture.property
            )
        }
}
