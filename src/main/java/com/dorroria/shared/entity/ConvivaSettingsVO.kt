/*
 * Conviva settings: an on/off switch, an enabled percentage, and flags covering all lives or all
 * VOD.
 */
package com.dorroria.shared.entity

data class ConvivaSettingsVO(
    val enabled: Boolean,
    val percentEnabled: Int,
    val allLives: Boolean,
    val lives: List<Any>,
    val allVod: Boolean
) {
    companion object {
        /**
         * Fallback with everything switched off: percentage zero and no lives listed.
         */
        val DEFAULT = ConvivaSettingsVO(
            enabled = false,
            percentEnabled = 0,
            allLives = false,
            lives = listOf(),
            allVod = false
        )
    }
}
