package com.dorroria.shared.entity

/**
 * Kind of a program detail tab; unknown kinds are OTHER.
 */
enum class ProgramTabEnumVO {
    COMPLETE_PROGRAM,
    AUDIO_CUT,
    SECTION,
    OTHER
}
