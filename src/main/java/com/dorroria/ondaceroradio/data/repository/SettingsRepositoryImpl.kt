/*
 * Reads, inserts and updates per-user named settings in local storage. DTOs are mapped to the
 * stored form on writes and back on reads. A lookup needs both the setting name and the user name.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.SettingsDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.SettingsDTO
import com.dorroria.ondaceroradio.data.mapper.SettingsMapper
import io.reactivex.Completable
import io.reactivex.Maybe

class SettingsRepositoryImpl constructor(
    private val settingsDataSourceLocal: SettingsDataSourceLocal,
    private val settingsMapper : SettingsMapper
) : SettingsRepository {

    override fun findSetting(name: String, userName: String): Maybe<SettingsDTO> {
        // The read path uses settingsMapper.map while writes use toDao. An empty Maybe skips
        // mapping.
        return settingsDataSourceLocal.findSetting(name, userName).map { settingsMapper.map(it) }
    }

    override fun insertSetting(setting: SettingsDTO) : Completable {
        return settingsDataSourceLocal.insertSetting(settingsMapper.toDao(setting))
    }

    override fun updateSetting(setting: SettingsDTO): Completable {
        // Update and insert are separate calls into the source, so the caller must pick the right
        // one for the setting's state.
        return settingsDataSourceLocal.updateSetting(settingsMapper.toDao(setting))
    }
}
