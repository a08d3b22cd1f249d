/*
 * Data holder of an on/off flag, an Int percentage and live/VOD selections.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class ConvivaSettingsBO (val enabled: Boolean, val percentEnabled: Int, val allLives: Boolean, val lives : List<Any>, val allVod : Boolean)
