package com.dorroria.shared.entity

/**
 * Thresholds that decide when the rating dialog is offered.
 *
 * @property minimumTimeSinceInit Minimum time since the app was first started (milliseconds).
 * @property minimumTimeSinceLastRequest Minimum time since the last rating request (milliseconds).
 * @property minimumFavoritesStored Minimum favorites stored locally.
 * @property minimumTimesLaunched Minimum times the main screen was shown.
 * @property minimumLivesPlayed Minimum live plays.
 * @property minimumAudiosPlayed Minimum on-demand plays.
 */
data class RatingConfigVO(
    val minimumTimeSinceInit: Long,
    val minimumTimeSinceLastRequest: Long,
    val minimumFavoritesStored: Int,
    val minimumTimesLaunched: Int,
    val minimumLivesPlayed: Int,
    val minimumAudiosPlayed: Int
) {
    /** Gap required since the last prompt: the time since the last request. */
    val minMillisBetweenPrompts: Long get() = minimumTimeSinceLastRequest

    /** Gap required since the app was rated: the time since init. */
    val minMillisAfterRating: Long get() = minimumTimeSinceInit

    /** Live plays from the header needed to offer the dialog. */
    val minHeaderLivePlayEvents: Int get() = minimumLivesPlayed

    /** On-demand plays needed to offer the dialog. */
    val minAudioPlayEvents: Int get() = minimumAudiosPlayed

    /** Follow events (favorites stored) needed to offer the dialog. */
    val minFollowEvents: Int get() = minimumFavoritesStored
}
