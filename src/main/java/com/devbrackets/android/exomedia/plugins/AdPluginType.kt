package com.devbrackets.android.exomedia.plugins

/**
 * Ad system that serves the ads of the item: FreeWheel, or any other (the vast reader's own).
 */
enum class AdPluginType {
    FREEWHEEL,
    OTHER
}
