/*
 * Stores a boolean setting for whichever user getLoggedUser emits. It builds the business object
 * and maps it to a DTO before the repository inserts it.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Completable

class CreateSettingUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val settingsMapper: SettingsMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : CreateSettingUseCase {

    /**
     * The enum constant's name is the stored key, so renaming a SettingsEnum entry leaves rows
     * saved under the old name unmatched. If getLoggedUser fails, nothing is inserted and the
     * Completable errors.
     */
    override fun createSetting(setting: SettingsEnum, value: Boolean): Completable =
        getLoggedUserUseCase.getLoggedUser().flatMapCompletable { loggedUserBO ->
            settingsRepository.insertSetting(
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
