/*
 * One conversion, from a settings business object to its view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.shared.entity.SettingsVO

interface SettingsMapper {
    fun toSettingsVO(input: SettingsBO): SettingsVO
}
