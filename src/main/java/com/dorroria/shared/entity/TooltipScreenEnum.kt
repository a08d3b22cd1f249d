package com.dorroria.shared.entity

/**
 * Screens that show tooltips. id is the value stored with a tooltip screen's state.
 */
enum class TooltipScreenEnum(val id: Int) {
    HOME_TOOLTIPS(0),
    RADIO_TOOLTIPS(1),
    LIVE_PLAYER_TOOLTIPS(2),
    PLAYER_TOOLTIPS(3),
    AUDIO_LIST(4);

    fun id(): Int = id

    companion object {
        fun all(): List<TooltipScreenEnum> = entries
    }
}
