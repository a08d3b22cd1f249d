/*
 * One conversion, from a user business object to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.UserBO
import com.dorroria.shared.entity.UserVO

interface UserMapper {
    fun toUserVO(input: UserBO): UserVO
}
