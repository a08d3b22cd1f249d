/*
 * Both directions copy name and settingsConfigured unchanged, with no check or default, so an
 * empty name or either flag value passes straight through.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO
import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO

class LoggedUserMapperImpl : LoggedUserMapper {

  override fun map(input: LoggedUserDAO): LoggedUserDTO {
    return LoggedUserDTO(
      name = input.name,
      settingsConfigured = input.settingsConfigured
    )
  }

  /**
   * The inverse of map: mapping a DAO and back gives the same two values.
   */
  override fun toDao(input: LoggedUserDTO): LoggedUserDAO {
    return LoggedUserDAO(
      name = input.name,
      settingsConfigured = input.settingsConfigured
    )
  }
}
