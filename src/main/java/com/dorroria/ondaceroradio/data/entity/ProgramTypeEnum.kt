package com.dorroria.ondaceroradio.data.entity

/**
 * Type of a program; value is the string kept in ProgramBO.type.
 */
enum class ProgramTypeEnum(val value: String) {
    PROGRAM("PROGRAM"),
    PODCAST("PODCAST")
}
