package com.dorroria.ondaceroradio.usecase.mapper

import java.util.Date

interface DateMapper {
    /** Parses the text with the given SimpleDateFormat pattern; null when it can't be parsed. */
    fun parseDate(input: String, pattern: String): Date?

    /** As parseDate, for text that must hold a date. */
    fun toDate(input: String, pattern: String): Date
}
