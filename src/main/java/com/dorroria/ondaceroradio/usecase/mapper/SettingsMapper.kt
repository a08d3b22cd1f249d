/*
 * Declares the two-way conversion of settings between DTO and BO. map and mapToDTO are aliases of
 * mapSettings and mapSettingsToDto, and the two are told apart by argument and name.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SettingsDTO
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO

interface SettingsMapper {
    fun mapSettings(input: SettingsDTO): SettingsBO

    /** The BO must carry a user name. */
    fun mapSettingsToDto(input: SettingsBO): SettingsDTO

    fun map(input: SettingsDTO): SettingsBO = mapSettings(input)

    fun mapToDTO(input: SettingsBO): SettingsDTO = mapSettingsToDto(input)
}
