/*
 * Converts a setting between data and business forms, trimming its name in both directions; toward
 * the data form userName must be set, or the non-null assertion throws NullPointerException.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SettingsDTO
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO

class SettingsMapperImpl() : SettingsMapper {

    override fun mapSettings(input: SettingsDTO) = SettingsBO(
        name = input.name.trim(),
        value = input.value,
        userName = input.userName
    )

    override fun mapSettingsToDto(input: SettingsBO) = SettingsDTO(
        name = input.name.trim(),
        value = input.value,
        userName = input.userName!!
    )
}
