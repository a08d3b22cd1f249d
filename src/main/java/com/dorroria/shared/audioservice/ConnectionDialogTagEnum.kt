package com.dorroria.shared.audioservice

/**
 * Fragment tags of the connection dialogs. Each dialog shows itself under its tag, and
 * dismissConnectionDialogs looks every tag up to close whichever of them is showing. The geoblock
 * dialog shares the connection error tag, so only one of the two can be on screen.
 */
enum class ConnectionDialogTagEnum(val tag: String) {
    CONNECTION_ERROR_TAG("CONNECTION_ERROR_DIALOG"),
    WIFI_LOST_TAG("WIFI_LOST_DIALOG"),
    PLAY_ONLY_WIFI_TAG("PLAY_ONLY_WIFI_DIALOG")
}
