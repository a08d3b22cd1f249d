/*
 * Declares the two-way conversion of a user between DTO and BO, with the direction chosen by
 * overload.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.UserDTO
import com.dorroria.ondaceroradio.usecase.entity.UserBO

interface UserMapper {
    fun map(input: UserDTO): UserBO

    fun map(input: UserBO): UserDTO
}
