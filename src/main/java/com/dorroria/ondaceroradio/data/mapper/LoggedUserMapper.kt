package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO
import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO

/**
 * Converts the logged user in both directions between the stored DAO form and the DTO form.
 */
interface LoggedUserMapper {
  fun map(input: LoggedUserDAO): LoggedUserDTO
  fun toDao(input: LoggedUserDTO): LoggedUserDAO
}
