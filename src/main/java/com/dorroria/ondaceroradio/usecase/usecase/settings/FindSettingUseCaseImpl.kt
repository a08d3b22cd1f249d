/*
 * Reads a user's boolean setting. When none is stored, it creates the setting through
 * CreateSettingUseCase and reports false. The lookup key is the enum name together with the logged
 * user's name.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.data.repository.SettingsRepository
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.mapper.SettingsMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Single

class FindSettingUseCaseImpl(
    private val settingsRepository: SettingsRepository,
    private val settingsMapper: SettingsMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val createSettingUseCase: CreateSettingUseCase
) : FindSettingUseCase {

    /**
     * The creation Completable is built each time this flatMap runs, but it is subscribed only if
     * the lookup completes with no value. When it runs, it fetches the logged user a second time.
     */
    override fun findSetting(setting: SettingsEnum): Single<SettingsBO> =
        getLoggedUserUseCase.getLoggedUser().flatMap { loggedUserBO ->
            settingsRepository.findSetting(setting.name, loggedUserBO.name)
                .map(settingsMapper::map)
                // A missing setting is created with a default value of false
                .switchIfEmpty(
                    createSettingUseCase.createSetting(setting, false)
                        .toSingle {
                            // The returned object has a null userName, even though the stored row
                            // gets the logged user's name.
                            SettingsBO(name = setting.name, value = false, userName = null)
                        }
                )
        }
}
