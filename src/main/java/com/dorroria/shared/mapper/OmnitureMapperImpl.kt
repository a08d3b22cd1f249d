/*
 * Converts an optional analytics business object into its view counterpart field by field, and
 * turns a null input into a null result.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.OmnitureBO
import com.dorroria.shared.entity.OmnitureVO

class OmnitureMapperImpl: OmnitureMapper {
    override fun toOmnitureVO(bo: OmnitureBO?): OmnitureVO? {
        // The return inside let leaves the whole function, so the return null below runs only when
        // bo is null.
        bo?.let {
            return OmnitureVO(
                section = it.section,
                category = it.category,
                channel = it.channel,
                type = it.type,
                name = it.name,
                embeddedMode = it.embeddedMode,
                videoType = it.videoType,
                creator = it.creator,
                property = it.property
            )
        }
        return null
    }
}
