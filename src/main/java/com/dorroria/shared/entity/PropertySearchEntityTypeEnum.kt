package com.dorroria.shared.entity

/**
 * Search result type of a search tab. key is the value passed between screens as an argument.
 */
enum class PropertySearchEntityTypeEnum(val key: String) {
    ALL("ALL"),
    PROGRAM("PROGRAM"),
    AUDIO_CUT("AUDIO_CUT"),
    WEBNEWS("WEBNEWS"),
    MUSIC("MUSIC"),
    PODCAST("PODCAST");

    fun argValue(): String = key

    companion object {
        fun all(): List<PropertySearchEntityTypeEnum> = entries

        fun allTypes(): List<PropertySearchEntityTypeEnum> = entries
    }
}
