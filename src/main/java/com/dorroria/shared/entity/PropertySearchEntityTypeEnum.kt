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

    /**
     * The search type name a one-type search goes by (SearchTypeEnum in the data layer): PROGRAMS,
     * AUDIOS or NEWS. Types with no search of their own keep their key.
     */
    fun searchValue(): String = when (this) {
        PROGRAM -> "PROGRAMS"
        AUDIO_CUT -> "AUDIOS"
        WEBNEWS -> "NEWS"
        else -> key
    }

    companion object {
        fun all(): List<PropertySearchEntityTypeEnum> = entries

        fun allTypes(): List<PropertySearchEntityTypeEnum> = entries
    }
}
