/*
 * Builds broadcast action and state names, each prefixed with a mutable package name and built
 * lazily on first read. A lazy value keeps its first result, so packageName must be set before any
 * name is read.
 */
package com.devbrackets.android.exomedia.data

/**
 * Holds the action and state names used for the audio broadcasts
 */
object AudioBroadcastConstants {

    /**
     * Marker with no members; the Retention default keeps it at runtime.
     */
    @kotlin.annotation.Retention
    annotation class ProgressPosition

    /**
     * Changing this after a name was read leaves that name unchanged.
     */
    var packageName = "com.devbrackets.android.exomedia.data"

    /**
     * With the default prefix this reads
     * "com.devbrackets.android.exomedia.data.AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO".
     */
    val ACTION_BROADCAST_LISTENING_AUDIO by lazy{"$packageName.AudioBroadcastConstants.ACTION_BROADCAST_LISTENING_AUDIO"}
    val ACTION_NEW_GPI_STATE by lazy{"$packageName.AudioBroadcastConstants.ACTION_NEW_GPI_STATE"}
    val NEW_STATE_ADV by lazy{"$packageName.AudioBroadcastConstants.NEW_STATE_ADV"}
    val NEW_STATE_LIVE by lazy{"$packageName.AudioBroadcastConstants.NEW_STATE_LIVE"}
    val NEW_STATE_CHANGE_PROGRAM by lazy{"$packageName.AudioBroadcastConstants.NEW_STATE_CHANGE_PROGRAM"}

    val ACTION_NEW_PLAYING_STATE by lazy{"$packageName.AudioBroadcastConstants.ACTION_NEW_PLAYING_STATE"}
    val NEW_STATE_ERROR by lazy{"$packageName.AudioBroadcastConstants.NEW_STATE_ERROR"}
    val NEW_STATE_PLAYING by lazy{"$packageName.AudioBroadcastConstants.NEW_STATE_PLAYING"}
    val NEW_STATE_PAUSED by lazy{"$packageName.AudioBroadcastConstants.NEW_STATE_PAUSED"}
    val NEW_STATE_STOPPED by lazy{"$packageName.AudioBroadcastConstants.NEW_STATE_STOPPED"}
    val NEW_STATE_CLOSED by lazy{"$packageName.AudioBroadcastConstants.NEW_STATE_CLOSED"}
    val NEW_STATE_PLAYING_AD by lazy{"$packageName.AudioBroadcastConstants.NEW_STATE_PLAYING_AD"}
    
    /**
     * Like the others, it uses whatever packageName holds when it is first read.
     */
    val ACTION_NEW_PROGRESS_POSITION by lazy{"$packageName.AudioBroadcastConstants.ACTION_NEW_PROGRESS_POSITION"}
}
