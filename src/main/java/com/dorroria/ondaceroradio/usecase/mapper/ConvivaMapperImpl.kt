/*
 * Converts Conviva analytics metadata and Conviva settings into their use-case forms, and both
 * methods return null for a null input.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ConvivaDTO
import com.dorroria.ondaceroradio.data.entity.ConvivaSettingsDTO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaBO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO

class ConvivaMapperImpl : ConvivaMapper {
    /**
     * A null block gives null, and otherwise its fields are copied as they are, with the map keys
     * as strings.
     */
    override fun mapConviva(dto: ConvivaDTO?): ConvivaBO? = dto?.let {
        // If two keys turn into the same string, the later entry wins. Each result is a new
        // HashMap, so the block holds its own mutable map.
        ConvivaBO(
            custom = HashMap(it.custom.mapKeys { entry -> entry.key.toString() }),
            customAdv = HashMap(it.customAdv.mapKeys { entry -> entry.key.toString() }),
            assetName = it.assetName,
            duration = it.duration,
            isLive = it.isLive
        )
    }

    /**
     * The settings fields are copied one to one, with no defaults.
     */
    override fun mapConvivaSettings(dto: ConvivaSettingsDTO?): ConvivaSettingsBO? = dto?.let {
        ConvivaSettingsBO(
            enabled = it.enabled,
            percentEnabled = it.percentEnabled,
            allLives = it.allLives,
            lives = it.lives,
            allVod = it.allVod
        )
    }
}
