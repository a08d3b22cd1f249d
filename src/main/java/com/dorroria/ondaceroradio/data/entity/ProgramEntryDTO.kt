package com.dorroria.ondaceroradio.data.entity

/**
 * One program as the program endpoints return it.
 */
typealias ProgramEntryDTO = ProgramDTO
