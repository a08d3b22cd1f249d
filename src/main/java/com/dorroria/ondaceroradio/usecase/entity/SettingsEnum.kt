package com.dorroria.ondaceroradio.usecase.entity

/**
 * User settings; each is stored by its name.
 */
enum class SettingsEnum {
    AUTO_PLAY,
    WIFI_PLAY,
    NOTIFICATIONS_GENERAL
}
