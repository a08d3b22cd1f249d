package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ConvivaBO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import com.dorroria.shared.entity.ConvivaSettingsVO
import com.dorroria.shared.entity.ConvivaVO

interface ConvivaMapper {
    /** A null block maps to null. */
    fun toConvivaVO(bo: ConvivaBO?): ConvivaVO?

    /** A null block maps to null. */
    fun toConvivaSettingsVO(bo: ConvivaSettingsBO?): ConvivaSettingsVO?
}
