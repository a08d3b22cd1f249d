package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.users.UserDAO
import com.dorroria.ondaceroradio.data.entity.UserDTO

/**
 * Both directions copy only name, the single field of UserDAO, unchanged and without checks.
 */
class UserMapperImpl : UserMapper {

  override fun map(input: UserDAO): UserDTO {
    return UserDTO(name = input.name)
  }

  override fun toDao(input: UserDTO): UserDAO {
    return UserDAO(name = input.name)
  }
}
