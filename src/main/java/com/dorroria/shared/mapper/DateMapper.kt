package com.dorroria.shared.mapper

import java.util.Date

interface DateMapper {
    /** Formats the date with the given SimpleDateFormat pattern. */
    fun formatDate(input: Date, pattern: String): String

    fun format(input: Date, pattern: String): String = formatDate(input, pattern)
}
