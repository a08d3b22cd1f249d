package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.users.UserDAO
import com.dorroria.ondaceroradio.data.entity.UserDTO

/**
 * Converts the user in both directions between the stored DAO form and the DTO form.
 */
interface UserMapper {
  fun map(input: UserDAO): UserDTO
  fun toDao(input: UserDTO): UserDAO
}
