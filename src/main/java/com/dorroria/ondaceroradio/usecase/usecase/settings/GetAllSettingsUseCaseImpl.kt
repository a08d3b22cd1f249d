/*
 * Implements GetAllSettingsUseCase, an interface that declares no operations, so the class has no
 * body.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

/**
 * It holds the settings repository, mapper, logged-user lookup and first-run settings creation
 * only as constructor properties.
 */
class GetAllSettingsUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val settingsMapper: SettingsMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val createFirstRunSettingsUseCase: CreateFirstRunSettingsUseCase
) : GetAllSettingsUseCase
