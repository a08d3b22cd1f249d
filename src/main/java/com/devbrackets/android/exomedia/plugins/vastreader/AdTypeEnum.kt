package com.devbrackets.android.exomedia.plugins.vastreader

/**
 * Kind of the vast ad playing, with the slot type the plugins receive as [value].
 */
enum class AdTypeEnum(val value: String) {
    PREROLL("pre"),
    MIDROLL("mid")
}
