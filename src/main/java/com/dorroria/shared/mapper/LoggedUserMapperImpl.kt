/*
 * Maps a logged user to its view object, passing only the name and the settingsConfigured flag,
 * both unchanged.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.shared.entity.LoggedUserVO

class LoggedUserMapperImpl : LoggedUserMapper {
    override fun toLoggedUserVO(input: LoggedUserBO): LoggedUserVO =
        LoggedUserVO(
            name = input.name,
            settingsConfigured = input.settingsConfigured
        )
}
