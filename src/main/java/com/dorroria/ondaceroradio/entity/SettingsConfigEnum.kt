package com.dorroria.ondaceroradio.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorroria.ondaceroradio.R

/**
 * The rows of the settings list, in the order they are shown. title is the row's text and icon its
 * optional image.
 */
enum class SettingsConfigEnum(@StringRes val title: Int, @DrawableRes val icon: Int? = null) {
    STATION(R.string.settings_config_station),
    GEOLOCATION(R.string.settings_config_geolocation),
    NOTIFICATIONS(R.string.settings_config_notifications),
    PLAY_OPTIONS(R.string.settings_config_play_options),
    PERMISSIONS_SETTING(R.string.settings_config_permissions),
    REPEAT_TOOLTIPS(R.string.settings_config_repeat_tooltips),
    LEGAL_WARNING(R.string.settings_config_legal_warning),
    POLICY_PRIVACY(R.string.settings_config_policy_privacy),
    CMP(R.string.settings_config_cmp),
    CONTACT_FORM(R.string.settings_config_contact_form),
    APP_SETTINGS(R.string.settings_config_app_settings),
    APP_VERSION_SETTING(R.string.settings_config_app_version);

    /**
     * The string resource of the row's text, which the list compares against an item's mainText.
     */
    fun code(): Int = title
}
