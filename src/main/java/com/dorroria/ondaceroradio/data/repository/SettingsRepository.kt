/*
 * Declares lookup, insert and update of a setting stored per setting name and user name.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.SettingsDTO
import io.reactivex.Completable
import io.reactivex.Maybe

interface SettingsRepository {
    /**
     * Completes empty when the setting was never stored.
     */
    fun findSetting(name: String, userName: String): Maybe<SettingsDTO>

    /**
     * Insert and update are separate calls; findSetting tells whether a setting is already stored.
     */
    fun insertSetting(setting: SettingsDTO): Completable

    fun updateSetting(setting: SettingsDTO): Completable
}
