package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO
import com.dorroria.ondaceroradio.data.entity.SettingsDTO

/**
 * Converts settings in both directions between the stored DAO form and the DTO form.
 */
interface SettingsMapper {
  fun map(input: SettingsDAO): SettingsDTO
  fun toDao(input: SettingsDTO): SettingsDAO
}
