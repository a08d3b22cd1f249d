package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import io.reactivex.Single

interface FindSettingUseCase {
    /** The logged user's setting; a missing one is created as false. */
    fun findSetting(setting: SettingsEnum): Single<SettingsBO>

    fun find(setting: SettingsEnum): Single<SettingsBO> = findSetting(setting)
}
