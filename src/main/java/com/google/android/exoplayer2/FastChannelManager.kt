/*
 * Decides, for each loaded HLS media playlist, whether playback lies inside the newest
 * EXT-X-DATERANGE window. manageManifest finds the newest date-range tag and the first and last
 * program-date-time tags, refreshes the EXTINF offset, parses the tags into Dates and checks the
 * window. It then runs the ads flow or the live flow, each of which hands MetadataParser-built
 * metadata and the listener to castSCTE35IntoGPI. Each flow acts only when lastTag differs from
 * its own tag, so a run of playlists in one state produces a single event.
 */
package com.google.android.exoplayer2

import android.util.Log

import com.devbrackets.android.exomedia.core.listener.MetadataListener
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist

import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToLong

import javax.inject.Singleton

@Singleton
class FastChannelManager {

    companion object {
        private const val TAG = "FastChannelManager"
        const val TAG_DATERANGE = "#EXT-X-DATERANGE:"
        const val TAG_PROGRAM_DATE_TIME = "#EXT-X-PROGRAM-DATE-TIME:"
        const val TAG_EXT_INF_BUFFER = "#EXTINF:"
        const val TAG_NONE = "NONE"
        const val TAG_DISCONTINUITY = "#EXT-X-DISCONTINUITY"

        const val magicAbracadabra = "abracadabra"
        /**
         * Milliseconds added to the first program date and subtracted from the last program date
         * before they are compared with the window.
         */
        const val AVERAGE_BUFFER_START = 29000
        const val AVERAGE_BUFFER_END = 31000

        /**
         * State kept in the companion and shared between calls: counterId numbers the emitted
         * events, lastTag records the last flow (NONE before any), and addedBuffer holds an EXTINF
         * duration in ms.
         */
        var counterId = 0L
        var lastTag = TAG_NONE
        var addedBuffer = 0L
    }

    /**
     * Returns true only if the first program date plus 29000 ms plus the buffer is after the range
     * start, and the last program date minus 31000 ms is before the range end. Example: first date
     * at t=0 with a buffer of 6000 gives 35000, which is after a start of 30000; a last date of
     * 60000 gives 29000, which is before an end of 90000, so the result is true.
     */
    private fun checkIsInDateRangeInterval(
        bufferAddedFirstDate: Long,
        firstDateProgramDate: Date?,
        lastDateProgramDate: Date?,
        dateRangeStartDate: Date?,
        dateRangeEndDate: Date?
    ): Boolean {
        val adjustedFirstDate = (firstDateProgramDate?.time?.plus(AVERAGE_BUFFER_START)
            ?.plus(bufferAddedFirstDate)) ?: 0

        val adjustedFirst = dateRangeStartDate?.time ?: Long.MAX_VALUE

        val adjustedSecond = (lastDateProgramDate?.time?.minus(AVERAGE_BUFFER_END)) ?: 0

        val adjustedSecondDate = dateRangeEndDate?.time ?: 0

        val value = adjustedFirstDate > adjustedFirst

        if (value) {
            val value2 = adjustedSecond < adjustedSecondDate
            return value2

        } else {
            return false
        }
    }

    /**
     * Emits live metadata only on a change from another state, the initial NONE included, and then
     * marks the state live.
     */
    private fun dateLiveFlow(metadataListener: MetadataListener) {
        if (lastTag != TAG_PROGRAM_DATE_TIME) {
            val metaData = MetadataParser.Companion.fillGpiLive(counterId++)
            Log.i(TAG, "dateLiveFlow prepare for live")
            MetadataParser.Companion.castSCTE35IntoGPI(
                metadataAddedValue = magicAbracadabra,
                gpiMetadata = metaData,
                metadataListener = metadataListener
            )
        } else {
            Log.i(TAG, "dateLiveFlow we are still on the same flow")
        }
        lastTag = TAG_PROGRAM_DATE_TIME
    }


    private fun dateRangeAdsFlow(tag: String, metadataListener: MetadataListener) {
        Log.i(TAG, "dateRangeAdsFlow try check ads")

        // The event is sent only on entry into the ads state. If the JSON cannot be parsed,
        // nothing is sent, yet lastTag still becomes DATERANGE below.
        if (lastTag != TAG_DATERANGE) {
            MetadataParser.Companion.obtainDateRangeJson(tag)?.also {
                Log.i(TAG, "dateRangeAdsFlow prepare for ads")
                val metaData = MetadataParser.Companion.fillGpiMetadata(counterId++, it)
                Log.i(TAG, "dateRangeAdsFlow timeads ${metaData.getTimeads()}")
                MetadataParser.Companion.castSCTE35IntoGPI(
                    metadataAddedValue = magicAbracadabra,
                    gpiMetadata = metaData,
                    metadataListener = metadataListener
                )
                // Clears the offset once an ad starts; tryUpdateAddedBuffer sets it again only
                // after the live flow has run.
                addedBuffer = 0L
            }
        } else {
            Log.i(TAG, "dateRangeAdsFlow we are still on ads flow")
        }
        lastTag = TAG_DATERANGE
    }


    private fun parseDate(stringDate: String?): Date? {
        // A new formatter on each call keeps the thread-unsafe SimpleDateFormat unshared; text
        // that does not match the pattern gives null through runCatching.
        val parseFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'")

        val parseDate = stringDate?.let { kotlin.runCatching { parseFormatter.parse(it) }.getOrNull() }

        return parseDate
    }

    private fun parseExtInf(tag: String?): Long {
        val stringExInf = tag?.replace(TAG_EXT_INF_BUFFER, "")?.replace(",", "")
        return parseExtInfBuffer(stringDate = stringExInf)
    }

    private fun parseExtInfBuffer(stringDate: String?): Long {
        return stringDate?.let {
            try {
                val double = stringDate.toDouble()
                return@let (double * 1000).toLong()
            } catch (ex: Exception) {
                Log.e(TAG, "parseExtInfBuffer error with $stringDate: ${ex.message}")
                // Because let is inline, this return leaves parseExtInfBuffer itself, so bad input
                // gives 0 ms.
                return 0
            }

        } ?: 0
    }

    private fun parseProgramDate(tag: String?): Date? {
        val stringProgramDate = tag?.replace(TAG_PROGRAM_DATE_TIME, "")
        return parseDate(stringDate = stringProgramDate)
    }

    private fun parseRangeDateEndDate(tag: String?): Date? {
        return tag?.let {
            MetadataParser.Companion.obtainDateRangeJson(it)?.let { dateRange ->
                val parseStartDate = parseDate(dateRange.startDate)

                parseStartDate?.let { sDate ->
                    val startDate = sDate.time
                    // Converting through toString keeps the decimal as written: 30.1f gives 30100
                    // ms instead of a value from 30.100000381.
                    val duration = (dateRange.duration.toString().toDouble() * 1000).roundToLong()
                    val endDate = startDate.plus(duration)

                    return@let Date(endDate)
                }
            }
        }
    }

    private fun parseRangeDateStartDate(tag: String?): Date? {
        return tag?.let {
            MetadataParser.Companion.obtainDateRangeJson(it)?.let { dateRange ->
                val parsedStartDate = parseDate(dateRange.startDate)

                return@let parsedStartDate
            }
        }
    }

    private fun printCurrentTag(tags: List<String>) {
    }

    private fun tryUpdateAddedBuffer(tags: List<String>) {
        for (tag in tags) {
            // Stops at the first tag that is exactly the 20-character discontinuity tag, so only
            // EXTINF tags before it count.
            if (tag.contains(TAG_DISCONTINUITY) && tag.length == 20) {
                break
            }

            // lastTag still holds the previous call's state here; while live, each EXTINF
            // overwrites addedBuffer, so the last one before the stop remains.
            if (lastTag == TAG_PROGRAM_DATE_TIME && tag.contains(TAG_EXT_INF_BUFFER)) {
                val newExtInf = parseExtInf(tag = tag)
                addedBuffer = newExtInf
            }
        }
    }

    fun manageManifest(
        hlsMediaPlaylist: HlsMediaPlaylist,
        metadataListener: MetadataListener
    ) {
        val tags = hlsMediaPlaylist.tags

        // obtain last date range because is the newest
        val firstTagContainsHead: String? = tags.findLast { it.contains(TAG_DATERANGE) }

        // The date + time that represents the start of the **Last** segment in the Playlist
        val lastTagContainsProgramDateTime =
            tags.findLast { it.contains(TAG_PROGRAM_DATE_TIME) }

        // The date + time that represents the start of the **First** segment in the Playlist
        val firstTagContainsProgramDateTime =
            tags.find { it.contains(TAG_PROGRAM_DATE_TIME) }

        printCurrentTag(tags)

        tryUpdateAddedBuffer(tags = tags)

        val firstDateRangeFilterDate: Date? =
            firstTagContainsHead?.let {
                parseRangeDateStartDate(firstTagContainsHead)
            }

        val lastDateRangeFilterDate: Date? =
            firstTagContainsHead?.let {
                parseRangeDateEndDate(firstTagContainsHead)
            }

        val firstDateFilterDate: Date? =
            firstTagContainsProgramDateTime?.let {
                parseProgramDate(firstTagContainsProgramDateTime)
            }

        val lastDateFilterDate: Date? =
            lastTagContainsProgramDateTime?.let {
                parseProgramDate(lastTagContainsProgramDateTime)
            }

        val isInDateRangeInterval =
            checkIsInDateRangeInterval(
                bufferAddedFirstDate = addedBuffer,
                dateRangeStartDate = firstDateRangeFilterDate,
                dateRangeEndDate = lastDateRangeFilterDate,
                firstDateProgramDate = firstDateFilterDate,
                lastDateProgramDate = lastDateFilterDate,
            )

        if (isInDateRangeInterval) {
            // The check can be true only when a range start was parsed, and that requires this
            // tag, so the !! holds.
            dateRangeAdsFlow(firstTagContainsHead!!, metadataListener)
        } else {
            dateLiveFlow(metadataListener)
        }
    }
}
