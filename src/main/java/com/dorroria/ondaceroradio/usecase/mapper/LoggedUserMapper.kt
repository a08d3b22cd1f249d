/*
 * Declares the two-way conversion of the logged user between its data and business forms.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO

interface LoggedUserMapper {
    fun map(input: LoggedUserDTO): LoggedUserBO

    fun mapToDto(input: LoggedUserBO): LoggedUserDTO
}
