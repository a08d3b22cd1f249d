/*
 * Converts a station detail to its BO. It copies id, name, frequency, description and sectionId
 * unchanged. The contact block is handed to the injected ContactDataMapper's mapContactData.
 * frontPageUrl is the only field this class defaults, through orEmpty, so a null url never reaches
 * the BO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.StationDetailDTO
import com.dorroria.ondaceroradio.usecase.entity.StationDetailBO

class StationDetailMapperImpl(
    private val contactDataMapper: ContactDataMapper
) : StationDetailMapper {
    /** A missing contact gives empty channel lists; a missing front page url becomes empty. */
    override fun map(input: StationDetailDTO): StationDetailBO =
        StationDetailBO(
            id = input.id,
            name = input.name,
            frequency = input.frequency,
            contact = contactDataMapper.mapContactData(input.contact),
            description = input.description,
            sectionId = input.sectionId,
            frontPageUrl = input.frontPageUrl.orEmpty()
        )
}
