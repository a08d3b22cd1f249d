/*
 * Extends AudioService with a suspending call that only invokes mediaSource.setReady.
 */
package com.devbrackets.android.exomedia.service

suspend fun AudioService.updateCurrentPlaylist() {
    mediaSource.setReady()
}
