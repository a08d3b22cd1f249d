/*
 * Copies name, frequency value and frequency type straight across, with no defaults or checks, so
 * whatever the data object holds reaches the business object.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FrequencyDTO
import com.dorroria.ondaceroradio.usecase.entity.FrequencyBO

class FrequencyMapperImpl : FrequencyMapper {
    override fun mapFrequency(input: FrequencyDTO): FrequencyBO =
        FrequencyBO(
            name = input.name,
            frequency = input.frequency,
            frequencyType = input.frequencyType
        )
}
