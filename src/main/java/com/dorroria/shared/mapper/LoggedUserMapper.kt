/*
 * Contract for mapping the use-case logged user entity to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.shared.entity.LoggedUserVO

interface LoggedUserMapper {
    fun toLoggedUserVO(input: LoggedUserBO): LoggedUserVO
}
