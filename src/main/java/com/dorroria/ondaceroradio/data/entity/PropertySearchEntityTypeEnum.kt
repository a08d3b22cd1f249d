package com.dorroria.ondaceroradio.data.entity

/**
 * Tipo de resultado para la búsqueda.
 */
enum class PropertySearchEntityTypeEnum(val value: String) {
    /**
     * Gson matches JSON to constants by name; value repeats it.
     */
    ALL("ALL"),
    PROGRAM("PROGRAM"),
    AUDIO_CUT("AUDIO_CUT"),
    WEBNEWS("WEBNEWS")
}
