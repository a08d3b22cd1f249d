/*
 * Declares the conversion of a frequency entry from data to business form.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FrequencyDTO
import com.dorroria.ondaceroradio.usecase.entity.FrequencyBO

interface FrequencyMapper {
    fun mapFrequency(input: FrequencyDTO): FrequencyBO
}
