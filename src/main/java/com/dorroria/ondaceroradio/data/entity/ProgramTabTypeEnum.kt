package com.dorroria.ondaceroradio.data.entity

/**
 * Type of a program detail tab.
 */
enum class ProgramTabTypeEnum {
    COMPLETE_PROGRAM,
    AUDIO_CUT,
    SECTION
}
