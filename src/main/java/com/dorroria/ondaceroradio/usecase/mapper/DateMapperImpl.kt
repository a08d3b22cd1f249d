/*
 * Builds a new SimpleDateFormat on each call with the device's default locale, so no formatter is
 * shared between calls.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateMapperImpl : DateMapper {
    override fun parseDate(input: String, pattern: String): Date? =
        try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(input)
        } catch (e: java.text.ParseException) {
            null
        }

    /**
     * A parse failure propagates as ParseException.
     */
    override fun toDate(input: String, pattern: String): Date =
        SimpleDateFormat(pattern, Locale.getDefault()).parse(input)!!
}
