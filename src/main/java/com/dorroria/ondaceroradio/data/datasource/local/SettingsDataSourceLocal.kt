/*
 * Local settings, each found by setting name together with user name.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO
import io.reactivex.Completable
import io.reactivex.Maybe

interface SettingsDataSourceLocal {
    /**
     * Both name and userName must match; the Maybe is empty when no such setting exists.
     */
    fun findSetting(name: String, userName: String): Maybe<SettingsDAO>

    fun insertSetting(setting: SettingsDAO): Completable

    fun updateSetting(setting: SettingsDAO): Completable
}
