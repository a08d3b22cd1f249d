/*
 * Overwrites a boolean setting for the logged user. It mirrors CreateSettingUseCaseImpl but calls
 * updateSetting instead of insertSetting.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Completable

class UpdateSettingUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val settingsMapper: SettingsMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : UpdateSettingUseCase {

    /**
     * The key is the enum name plus the user's name. What happens when no matching row exists
     * depends on the repository. A failed user lookup errors the Completable before any update is
     * attempted.
     */
    override fun updateSetting(setting: SettingsEnum, value: Boolean): Completable =
        getLoggedUserUseCase.getLoggedUser().flatMapCompletable { loggedUserBO ->
            settingsRepository.updateSetting(
                settingsMapper.mapToDTO(
                    SettingsBO(
                        setting.name,
                        value,
                        loggedUserBO.name
                    )
                )
            )
        }
}
