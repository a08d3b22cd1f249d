/*
 * Declares the storing of one boolean setting as a Completable. execute passes the same setting
 * and value to createSetting, unchanged.
 */
package com.dorroria.ondaceroradio.usecase.usecase.settings

import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import io.reactivex.Completable

interface CreateSettingUseCase {
    /** Stores the setting for the logged user. */
    fun createSetting(setting: SettingsEnum, value: Boolean): Completable

    fun execute(setting: SettingsEnum, value: Boolean): Completable = createSetting(setting, value)
}
