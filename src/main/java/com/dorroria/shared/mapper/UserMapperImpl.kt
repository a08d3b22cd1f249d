/*
 * Builds a UserVO from the user's name alone; no other value is passed to it.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.UserBO
import com.dorroria.shared.entity.UserVO

class UserMapperImpl : UserMapper {
    override fun toUserVO(input: UserBO): UserVO = UserVO(name = input.name)
}
