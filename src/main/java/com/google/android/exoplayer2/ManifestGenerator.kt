/*
 * Rewrites an HLS playlist's date-range tags for start-over playback so the list begins at the
 * range covering the playhead. getTags turns the player position into wall-clock time using the
 * first program-date-time tag it saw. It then finds the covering range, shortens that tag's
 * DURATION to the seconds left, and appends the later tags that start within five seconds of it.
 * initTime is kept per instance, so later calls measure from the first manifest seen.
 */
package com.google.android.exoplayer2

import kotlin.math.roundToLong

class ManifestGenerator {

    /**
     * @param tags contains the manifest tags
     * @param currentPosition contains the position in the current playback
     * @return returns list of new tags.
     */
    fun getTags(tags: List<String>, currentPosition: Long, isStartOver: Boolean): List<String> {
        // Outside start-over the input list is returned as is and initTime stays unset.
        if (!isStartOver) return tags
        var previousDurationMs = 0L
        var remainingDuration = 0.0

        var tag: String? = null
        // Zero marks initTime as unset; first throws if no tag carries a program date time, so the
        // first start-over manifest must have one.
        if (initTime == INIT_TIME_MS) {
            val timeTag = tags.first { it.contains(TAG_PROGRAM_DATE_TIME) }
            initTime = MetadataParser.parseDate(timeTag.removePrefix(TAG_PROGRAM_DATE_TIME))
        }

        // Finds the first tag whose date range contains the current playback time
        for (currentTag in tags) {
            // Tags that fail to parse become an empty range with start 0 and duration 0, which can
            // never contain the current time.
            val extXDateRange = try {
                MetadataParser.obtainDateRangeJson(currentTag)
            } catch (e: Throwable) {
                null
            } ?: createEmptyDataRange()

            // Takes the range's duration if positive, else its planned duration if positive, else
            // 0 seconds.
            val duration = runCatching {
                if (extXDateRange.duration > DEFAULT_DURATION) {
                    extXDateRange.duration
                } else {
                    if (extXDateRange.plannedDuration > DEFAULT_DURATION) {
                        extXDateRange.plannedDuration
                    } else {
                        DEFAULT_DURATION
                    }
                }
            }.getOrDefault(DEFAULT_DURATION)
            previousDurationMs = MetadataParser.parseDate(extXDateRange.startDate)
            val durationMs = duration * ONE_SECOND_MS
            val currentTimeMs = (initTime + currentPosition)

            // Seconds left in this range, e.g. start 10000 ms, 30 s duration and current time
            // 25000 ms gives (30000 + 10000 - 25000) / 1000 = 15.0; because the loop breaks on a
            // match, this and previousDurationMs belong to the chosen tag.
            remainingDuration =
                ((durationMs.roundToLong() + previousDurationMs) - currentTimeMs) / ONE_SECOND_DOUBLE_MS

            // Half-open interval: at exactly start plus duration this range no longer matches.
            if (currentTimeMs >= previousDurationMs && currentTimeMs < previousDurationMs + durationMs.toLong()) {
                tag = currentTag
                break
            }
        }

        val newTags = mutableListOf<String>()
        if (tag == null) return newTags
        newTags.add(
            getTagWithUpdatedDuration(
                tag = tag!!,
                remainingTime = remainingDuration
            )
        )
        newTags.addAll(getRemainingTags(tag!!, previousDurationMs, tags))
        return newTags
    }

    private fun createEmptyDataRange() =
        ExtXDateRange("", "", DEFAULT_DURATION, DEFAULT_DURATION, "")

    /**
     * Replaces the text between "DURATION=" and ",SCTE35" (without SCTE35, the tag's end) with the
     * remaining seconds cut toward zero, so 15.7 becomes "15.0".
     */
    private fun getTagWithUpdatedDuration(tag: String, remainingTime: Double): String =
        tag.replaceRange(
            tag.indexOf(DURATION_SUBSTRING_START_CHARS_INDEX) + DURATION_SUBSTRING_START_CHARS_INDEX.length,
            tag.indexOf(DURATION_SUBSTRING_END_CHARS_INDEX).takeIf { it >= 0 } ?: tag.length,
            remainingTime.toInt().toDouble().toString()
        )

    private fun getRemainingTags(
        initialTag: String,
        initialStartDate: Long,
        tags: List<String>
    ): List<String> {
        // indexOf finds the first equal string, so with duplicate tags the tail starts after the
        // first copy.
        val tagsRemaining = tags.subList(tags.indexOf(initialTag) + 1, tags.size)
        val newTags = mutableListOf<String>()

        tagsRemaining.forEach { tag ->
            val extXDateRange = try {
                MetadataParser.obtainDateRangeJson(tag)
            } catch (e: Throwable) {
                null
            } ?: createEmptyDataRange()
            // Tags without a parsable start date get 0 here and so always pass the time check
            // below.
            val dateRangeTime = MetadataParser.parseDate(extXDateRange.startDate)

            // E.g. chosen start 10000 keeps a tag starting at 14999 but drops one at 15000.
            val isTagBlockOrAdOutOfRange = dateRangeTime < initialStartDate + MAX_MANIFEST_GENERATED_TIME_MS
            val isIgnoredTag = tag.contains(TAG_EXTINF) || tag.contains(TAG_EXT_X_CUE_IN)
            if (!isIgnoredTag && isTagBlockOrAdOutOfRange) newTags.add(tag)
        }

        return newTags
    }

    companion object {
        private const val DURATION_SUBSTRING_START_CHARS_INDEX = "DURATION="
        private const val DURATION_SUBSTRING_END_CHARS_INDEX = ",SCTE35"
        private const val MAX_MANIFEST_GENERATED_TIME_MS = 5000
        private const val ONE_SECOND_MS = 1000
        private const val ONE_SECOND_DOUBLE_MS = 1000.0
        private const val TAG_EXTINF = "EXTINF"
        private const val TAG_PROGRAM_DATE_TIME = "#EXT-X-PROGRAM-DATE-TIME:"
        private const val TAG_EXT_X_CUE_IN = "#EXT-X-CUE-IN"
        private const val DEFAULT_DURATION = 0f
        private const val INIT_TIME_MS = 0L
    }

    /**
     * Wall-clock milliseconds of the first program date time, fixed after the first start-over
     * call on this instance.
     */
    private var initTime: Long = INIT_TIME_MS
}
