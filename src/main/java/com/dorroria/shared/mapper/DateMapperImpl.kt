/*
 * Formats dates as text by a caller-given pattern in a fixed Spanish locale.
 */
package com.dorroria.shared.mapper

import com.dorroria.shared.utils.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date

class DateMapperImpl : DateMapper {

    /**
     * Builds a new SimpleDateFormat on every call, so no instance of that non-thread-safe class is
     * shared between callers.
     */
    override fun formatDate(input: Date, pattern: String): String = SimpleDateFormat(pattern, TimeUtils.spainLocale).format(input)
}
