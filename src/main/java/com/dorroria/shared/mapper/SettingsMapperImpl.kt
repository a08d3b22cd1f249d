/*
 * Copies name and value unchanged into a new SettingsVO, with no checks, defaults or conversion of
 * either field.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.shared.entity.SettingsVO

class SettingsMapperImpl : SettingsMapper {
    override fun toSettingsVO(input: SettingsBO): SettingsVO =
        SettingsVO(
            name = input.name,
            value = input.value
        )
}
