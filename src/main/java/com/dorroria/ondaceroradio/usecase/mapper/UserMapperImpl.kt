/*
 * Converts a user in both directions by copying only the name; no other field is carried.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.UserDTO
import com.dorroria.ondaceroradio.usecase.entity.UserBO

class UserMapperImpl : UserMapper {
    override fun map(input: UserDTO): UserBO = UserBO(name = input.name)

    override fun map(input: UserBO): UserDTO = UserDTO(name = input.name)
}
