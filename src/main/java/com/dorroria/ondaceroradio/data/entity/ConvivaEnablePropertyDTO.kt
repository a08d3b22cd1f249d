package com.dorroria.ondaceroradio.data.entity

/**
 * Value of the "enablePlugins.android.convivaV3" property.
 */
typealias ConvivaEnablePropertyDTO = ConvivaSettingsDTO
