/*
 * Reads and writes settings in Room through SettingsApiDB, passing each call on as is.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.settings.SettingsApiDB
import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO
import io.reactivex.Completable
import io.reactivex.Maybe

class SettingsDataSourceLocalImpl(private val settingsApiDB: SettingsApiDB) : SettingsDataSourceLocal {

    override fun findSetting(name: String, userName: String): Maybe<SettingsDAO> {
        return settingsApiDB.find(name, userName)
    }

    /**
     * Insert replaces a row clashing on the primary key, while update changes only a row already
     * stored and writes nothing otherwise.
     */
    override fun insertSetting(setting: SettingsDAO): Completable {
        return settingsApiDB.insert(setting)
    }

    override fun updateSetting(setting: SettingsDAO): Completable {
        return settingsApiDB.update(setting)
    }
}
