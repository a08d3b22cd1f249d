/*
 * Converts between date strings, epoch milliseconds and display text, building a new
 * Spanish-locale formatter on each call. Calendar values are read and written in Europe/Madrid
 * time, while the duration helpers use GMT so that an epoch offset reads as elapsed time. Errors
 * never propagate: the parsers return null, formatDate returns an empty string and the duration
 * helpers fall back to "00:00:00".
 */
package com.dorroria.shared.utils

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

 object TimeUtils {

     const val TIME_FORMAT = "HH:mm"
     const val TIME_DAY_FORMAT = "d"
     const val TIME_DATE_MARKER_FORMAT = "d MMMM yyyy"
     const val TIME_DAY_LABEL_FORMAT = "EEEE"
     const val API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
     const val DATE_DURATION_FORMAT = "HH:mm:ss"
     const val DATE_MINUTES_SECONDS_DURATION_FORMAT = "mm:ss"

     val spainLocale = Locale("es", "SPAIN")
     @JvmField val SpainLocale: Locale = spainLocale
     val madridTimeZone = TimeZone.getTimeZone("Europe/Madrid")

     /**
      * Uppercases the first character and lowercases the rest, so "lunes" becomes "Lunes";
      * substring(0, 1) throws on an empty string.
      */
     private fun capitalize(string: String): String {
         return string.substring(0, 1).uppercase(Locale.getDefault()) +
                 string.substring(1).lowercase(Locale.getDefault())
     }

     /**
      * Returns null both for a null input and for text the pattern cannot parse, since the
      * ParseException is caught.
      */
     fun parseDate(dateUnformatted: String?, formatPattern: String): Date? {
         return try {
             val formatter = SimpleDateFormat(formatPattern, spainLocale)
             formatter.timeZone = madridTimeZone

             dateUnformatted?.let{
                 formatter.parse(dateUnformatted)
             }

         } catch (e: Exception) {
             e.printStackTrace()
             null
         }
     }

     fun formatDate(dateUnformatted: Long, formatPattern: String): String {
         var dateFormatted = ""

        try {
             val formatter = SimpleDateFormat(formatPattern, spainLocale)
             val date = Date(dateUnformatted)
             formatter.timeZone = madridTimeZone
             dateFormatted = formatter.format(date)
             if (!TextUtils.isEmpty(dateFormatted)) {
                 when (formatPattern) {
                     TIME_DAY_LABEL_FORMAT -> dateFormatted = capitalize(dateFormatted)
                     TIME_DAY_FORMAT -> dateFormatted = dateFormatted.removePrefix("0")
                     TIME_DATE_MARKER_FORMAT -> {
                         val array = dateFormatted.split(" ")
                         // Capitalises only the month, e.g. "5 marzo 2024" becomes "5 Marzo 2024";
                         // if this step throws, the uncapitalised formatted string is returned.
                         dateFormatted = "${array[0]} ${capitalize(array[1])} ${array[2]}"
                     }
                 }
             }
         } catch (e: Exception) {
             e.printStackTrace()
         }

         return dateFormatted
     }

     /**
      * Takes a count of seconds as text: "125.7" gives 125700 ms and "02:05", and "3725" gives
      * "01:02:05"; null or non-numeric input yields "00:00:00".
      */
     fun formatDurationSeconds(dateDurationUnformatted: String?): String{
         val timeDefault = "00:00:00"
         return if(dateDurationUnformatted != null) {
             var dateDurationFormatted: String? = null

             try {
                 val durationMillis = dateDurationUnformatted.toDouble() * 1000L
                 val date = Date(durationMillis.toLong())

                 val format = if (dateDurationUnformatted.toDouble() < 3600){
                     DATE_MINUTES_SECONDS_DURATION_FORMAT
                 } else {
                     DATE_DURATION_FORMAT
                 }

                 val formatter = SimpleDateFormat(format, spainLocale)
                 // GMT keeps any zone offset out of the reading; because HH is the hour of the
                 // day, 90000 seconds wraps to "01:00:00".
                 formatter.timeZone = TimeZone.getTimeZone("GMT")
                 dateDurationFormatted = formatter.format(date)
             } catch (_: Exception) {
             }
             dateDurationFormatted ?: timeDefault
         }else{
             timeDefault
         }
     }

     /**
      * Renders a non-negative millisecond count as HH:mm:ss, e.g. 3723000 gives "01:02:03";
      * negative input gives the default, and a day or more wraps around.
      */
     fun formatMillisAsTime(millis: Long): String {
         val timeDefault = "00:00:00"

        return if (millis >= 0) {
             var dateDurationFormatted: String? = null

             try {
                 val date = Date(millis)

                 val format = DATE_DURATION_FORMAT

                 val formatter = SimpleDateFormat(format, spainLocale)
                 formatter.timeZone = TimeZone.getTimeZone("GMT")
                 dateDurationFormatted = formatter.format(date)
             } catch (_: Exception) {
             }
             dateDurationFormatted ?: timeDefault
         } else {
             timeDefault
         }
     }

     /**
      * Returns end minus start in milliseconds; a null or unparseable start falls back to the
      * current time, so the result can be negative, and a null or unparseable end gives 0.
      */
     fun timeDifferenceMillis(startDate: String?, endDate: String?): Long{
         val startDateParsed = startDate?.let{parseDate(startDate, API_DATE_FORMAT)}
         val endDateParsed = parseDate(endDate, API_DATE_FORMAT)

         return endDateParsed?.time?.minus(startDateParsed?.time ?: System.currentTimeMillis()) ?: 0L
     }

    /**
     * Turns an API timestamp into its clock time, e.g. "2024-03-05T14:30:00" gives "14:30"; both
     * formatters use Madrid time, so the hour is not shifted.
     */
    fun formatToHourMinute(dateUnformatted: String): String? {
        return try {
            val formatter = SimpleDateFormat(API_DATE_FORMAT, spainLocale)
            formatter.timeZone = madridTimeZone

            val parsedDate = formatter.parse(dateUnformatted)

            val hourFormatter = SimpleDateFormat(TIME_FORMAT, spainLocale)
            hourFormatter.timeZone = madridTimeZone

            parsedDate?.let { hourFormatter.format(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
