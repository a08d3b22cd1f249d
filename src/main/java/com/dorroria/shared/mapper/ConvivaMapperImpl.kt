/*
 * Converts two kinds of conviva data into presentation objects: per-item data and global settings.
 * Both conversions copy fields one to one and accept absent input.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ConvivaBO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.ConvivaVO

class ConvivaMapperImpl : ConvivaMapper {
    /**
     * Null input returns null; otherwise custom data, asset name, duration and live flag carry
     * over.
     */
    override fun toConvivaVO(bo: ConvivaBO?) = bo?.run {
        ConvivaVO(
            custom = custom,
            customAdv = customAdv,
            assetName = assetName,
            duration = duration,
            isLive = isLive
        )
    }

    /**
     * Null settings give null; the enabled flags, percentage and live list copy across unchanged.
     */
    override fun toConvivaSettingsVO(bo: ConvivaSettingsBO?) = bo?.run {
        ConvivaSettingsVO(
            enabled = enabled,
            percentEnabled = percentEnabled,
            allLives = allLives,
            lives = lives,
            allVod = allVod
        )
    }
}
