/*
 * Contract for storing a boolean value of one SettingsEnum setting.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import io.reactivex.Completable

interface UpdateSettingUseCase {
    fun updateSetting(setting: SettingsEnum, value: Boolean): Completable

    /**
     * Alias that forwards unchanged to updateSetting.
     */
    fun update(setting: SettingsEnum, value: Boolean): Completable = updateSetting(setting, value)
}
