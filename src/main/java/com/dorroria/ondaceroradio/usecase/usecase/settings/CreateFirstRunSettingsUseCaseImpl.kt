/*
 * Receives the settings repository and SettingsMapper as constructor dependencies. It declares no
 * methods of its own, because its interface has none.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper

class CreateFirstRunSettingsUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val settingsMapper: SettingsMapper
) : CreateFirstRunSettingsUseCase
