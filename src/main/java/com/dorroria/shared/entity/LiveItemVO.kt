package com.dorroria.shared.entity

import android.os.Parcelable

import com.dorroria.shared.utils.TimeUtils

import java.util.Objects

import kotlinx.parcelize.Parcelize

/** VO representation of a item on the response for live. **/
@Parcelize
class LiveItemVO(
    /** List of live links **/
    val links: ArrayList<LinkVO>,
    /** Item Type **/
    val type: String,
    /** Title of the item  **/
    val title: String,
    /** Pretitle of the item  **/
    val pretitle: String?,
    /** Image of the item  See [ImageLinkVO]**/
    val image: ImageLinkVO?,
    /** Stream url for that item **/
    val androidHlsUrl: String,
    /** Program id for the item  **/
    val programId: String?,
    /** Schedule for the item  **/
    val schedule: String?,
    /** Share url for the item  **/
    val shareUrl: String?,
    /** Start date of the item **/
    val startDate: String,
    /** End date of the item**/
    val endDate: String,
    /** Freewheel object for initialization [FreeWheelVO]**/
    val freeWheelVO: FreeWheelVO?,
    /** Conviva object per item [ConvivaVO]**/
    val conviva: ConvivaVO?,
    /** Omniture object per item**/
    val omniture: OmnitureVO?,
    /** Presenters string list for the item**/
    val presenters: List<String>,
    /** Comscore object per item [ComscoreVO]**/
    val comscore: ComscoreVO?,
    /** Start over url for the item **/
    val startOverUrl: String?
) : Parcelable {

    /**
     * Method formatDateRange
     *
     * Formats the start and end time of the live item with the given format.
     *
     * @return String with the scheduled time.
     */
    fun formatDateRange(dateScheduleFormat: String): String {
        // The format gets the start time first and the end time second, both reduced to hour and
        // minute, so a pattern such as "%s - %s" shows the range in that order. It uses the
        // default locale.
        return String.format(
            dateScheduleFormat,
            TimeUtils.formatToHourMinute(startDate),
            TimeUtils.formatToHourMinute(endDate)
        )
    }

    fun formattedSchedule(dateScheduleFormat: String): String = formatDateRange(dateScheduleFormat)

    /**
     * The item's links; the player shows its favorite button only for an item that has any.
     */
    val sections: List<LinkVO>
        get() = links

    /**
     * Equality only looks at programId, startDate, endDate and startOverUrl. Items that differ
     * only in title, links, image or stream URL still compare equal.
     */
    override fun equals(other: Any?) = when {
        other == null -> false
        this === other -> true
        other !is LiveItemVO -> false
        else -> other.run {
            programId == this@LiveItemVO.programId && startDate == this@LiveItemVO.startDate && endDate == this@LiveItemVO.endDate
                && startOverUrl == this@LiveItemVO.startOverUrl
        }
    }

    /**
     * Hashes the same four fields that equals compares, so equal items share a hash code. Both
     * must change together.
     */
    override fun hashCode() = Objects.hash(programId, startDate, endDate, startOverUrl)

    /**
     * Lists every field, including those that equals ignores.
     */
    override fun toString(): String {
        return "LiveItemVO(links=$links, type=$type, title=$title, pretitle=$pretitle, image=$image, " +
            "androidHlsUrl=$androidHlsUrl, programId=$programId, schedule=$schedule, shareUrl=$shareUrl, " +
            "startDate=$startDate, endDate=$endDate, freeWheelVO=$freeWheelVO, conviva=$conviva, " +
            "omniture=$omniture, presenters=$presenters, comscore=$comscore, startOverUrl=$startOverUrl)"
    }
}
