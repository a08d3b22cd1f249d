/*
 * Converts HLS date-range tags and dates into values the players use, and turns ad or live GPI
 * metadata into ExoPlayer Metadata entries. castSCTE35IntoGPI serializes a GPIMetadata to JSON,
 * URL-encodes and Base64-encodes it, prefixes the given string and delivers it to the listener as
 * a CustomEntry. obtainDateRangeJson and parseDate turn tag text into ExtXDateRange objects and
 * epoch milliseconds, returning null or 0 instead of throwing.
 */
package com.google.android.exoplayer2

import android.os.Build
import android.util.Base64
import android.util.Log
import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.devbrackets.android.exomedia.data.GPIMetadata
import com.google.android.exoplayer2.metadata.Metadata
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Locale
import java.util.TimeZone

class MetadataParser {

    companion object {

        private const val TAG = "MetadataParser"

        private const val TAG_DATERANGE = "#EXT-X-DATERANGE:"

        /**
         * The range's duration in seconds becomes the GPI duration; live metadata always uses 0.0.
         */
        fun fillGpiMetadata(id: Long, extXDateRange: ExtXDateRange) =
            GPIMetadata("TYPE_ADV", id, extXDateRange.duration.toDouble())

        fun fillGpiLive(id: Long) = GPIMetadata("TYPE_LIVE", id, 0.0)

        fun castSCTE35IntoGPI(
            metadataAddedValue: String,
            gpiMetadata: GPIMetadata,
            metadataListener: MetadataListener
        ) {
            Log.i(TAG, "cast Ads OR Return to content: ${gpiMetadata.getAction()}")
            metadataListener.onMetadata(
                Metadata(encodeMetadata(metadataAddedValue, gpiMetadata))
            )
        }

        /**
         * Flag 0 is Base64.DEFAULT, which may insert line breaks into the output; the prefix stays
         * plain text in front of the encoded payload.
         */
        private fun encodeMetadata(metadataAddedValue: String, gpiMetadata: GPIMetadata) = CustomEntry(
            "$metadataAddedValue${
                Base64.encode(
                    URLEncoder.encode(
                        Gson().toJson(gpiMetadata),
                        "UTF-8"
                    ).toByteArray(StandardCharsets.UTF_8), 0
                ).toString(StandardCharsets.UTF_8)
            }"
        )

        fun obtainDateRangeJson(tag: String) =
            try {
                // The prefix is cut by length without checking it is present. The decoded rest
                // must be a JSON object body without braces. Any failure, including a tag shorter
                // than the prefix, is reported to Crashlytics and gives null.
                val jsonString = URLDecoder.decode(tag.substring(TAG_DATERANGE.length), "UTF-8")
                Gson().fromJson("{$jsonString}", ExtXDateRange::class.java)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }

        fun parseDate(stringDate: String?): Long {
            // From API 26 ISO-8601 instants are tried first, with the SimpleDateFormat patterns as
            // fallback; null or empty input gives 0.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val parsedDate = if (stringDate == null || stringDate.isEmpty())
                    0L
                else
                    try {
                        Instant.parse(stringDate).toEpochMilli()
                    } catch (e: Exception) {
                        parseSimpleDateFormat(stringDate)
                    }
                parsedDate
            } else {
                parseSimpleDateFormat(stringDate)
            }
        }

        private fun parseSimpleDateFormat(stringDate: String?): Long {
            // Any "." selects the five-digit fraction pattern. The 'Z' is matched as literal text,
            // so the formatter's zone is set to UTC.
            val dateFormat: DateFormat = if (stringDate != null && stringDate.contains(".")
            ) {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", Locale.ROOT)
            } else {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
            }
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            // Null or unparsable text gives 0 rather than an exception.
            return if (stringDate == null) {
                0
            } else {
                runCatching {
                    dateFormat.parse(stringDate)?.time
                } .getOrNull() ?: 0
            }
        }
    }
}
