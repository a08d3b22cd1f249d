/*
 * Both directions copy name, value and userName as they are; value is not parsed, so its format is
 * whatever the caller stored.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO
import com.dorroria.ondaceroradio.data.entity.SettingsDTO

class SettingsMapperImpl : SettingsMapper {

  override fun map(input: SettingsDAO): SettingsDTO {
    return SettingsDTO(
      name = input.name,
      value = input.value,
      userName = input.userName
    )
  }

  override fun toDao(input: SettingsDTO): SettingsDAO {
    return SettingsDAO(
      name = input.name,
      value = input.value,
      userName = input.userName
    )
  }
}
