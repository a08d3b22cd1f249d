/*
 * Converts the logged user between its stored DTO and its business BO. It copies name and
 * settingsConfigured field for field in both directions and transforms no value.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO

class LoggedUserMapperImpl : LoggedUserMapper {
    override fun map(input: LoggedUserDTO): LoggedUserBO =
        LoggedUserBO(
            name = input.name,
            settingsConfigured = input.settingsConfigured
        )

    override fun mapToDto(input: LoggedUserBO): LoggedUserDTO =
        LoggedUserDTO(
            name = input.name,
            settingsConfigured = input.settingsConfigured
        )
}
