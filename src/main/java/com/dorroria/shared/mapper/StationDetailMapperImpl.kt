/*
 * Converts a station detail business object into its view object. The nested contact data goes
 * through the injected ContactDataMapper, and surrounding whitespace is trimmed from the name;
 * every other field is copied across unchanged.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.StationDetailBO
import com.dorroria.shared.entity.StationDetailVO

class StationDetailMapperImpl(private val contactDataMapper: ContactDataMapper) : StationDetailMapper {

    override fun toStationDetailVO(input: StationDetailBO): StationDetailVO {
        return StationDetailVO(
            id = input.id,
            name = input.name.trim(),
            frequency = input.frequency,
            contact = contactDataMapper.toContactDataVO(input.contact),
            description = input.description,
            sectionId = input.sectionId,
            frontPageUrl = input.frontPageUrl
        )
    }

}
