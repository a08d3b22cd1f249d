package com.devbrackets.android.exomedia.plugins.vastreader

/**
 * Playing-ad state of a vast ad, set on the player view (setPlayerVastAdPlaying): the ad status and the
 * ad's place in its pod ("2/3").
 */
interface PlayerVastAdState {
    fun onPlayingAdStatus(isStopped: String?)

    fun setAdPosition(adPosition: String) {}
}
