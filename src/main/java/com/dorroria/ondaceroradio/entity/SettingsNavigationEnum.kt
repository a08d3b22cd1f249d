/*
 * Enumerates two settings targets: autoplay and Wi-Fi play.
 */
package com.dorroria.ondaceroradio.entity

enum class SettingsNavigationEnum {
    AUTOPLAY_SETTING,
    WIFI_PLAY
}
