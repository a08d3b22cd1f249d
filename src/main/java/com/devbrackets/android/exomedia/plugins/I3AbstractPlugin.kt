/*
 * Gives every I3Plugin callback an empty body, so a subclass overrides only the events it cares
 * about. The ad play, resume, complete, error, ad break and seek-complete callbacks are final
 * here, so subclasses cannot react to them. isAdPlaying reports false unless overridden, and
 * setPlayingAdType and onAdPrepare fall through to the I3Plugin defaults.
 */
package com.devbrackets.android.exomedia.plugins

import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

@Deprecated(message = "we are going to replace with I3Plugin", replaceWith = ReplaceWith("I3Plugin", "com.devbrackets.android.exomedia.plugins.I3Plugin"))
abstract class I3AbstractPlugin : I3Plugin {

    override fun onPluginReset() {

    }

    override fun onVideoViewAttached(videoView: EMVideoView, isEventOpenMedia: Boolean) {
    }

    override fun onVideoViewDetached(view: EMVideoView) {
    }

    /**
     * Final with an empty body, so ad errors never reach a subclass.
     */
    final override fun onAdError(ptAdEvent: PTAdEvent) {
    }

    override fun onPreparing(view: EMVideoView) {
    }

    override fun onPrepared(view: EMVideoView, playWhenReady: Boolean) {
    }

    override fun onVideoLoad(view: EMVideoView) {
    }

    override fun onVideoUnload(view: EMVideoView) {
    }

    override fun onAdTypeChanged(playingAdType: String) {
    }

    override fun onAdStart(ptAdEvent: PTAdEvent) {
    }
    /**
     * onAdPlay, onAdResume and onAdComplete are final no-ops, unlike onAdStart and onAdPause,
     * which subclasses may still override.
     */
    final override fun onAdPlay(ptAdEvent: PTAdEvent) {
    }

    override fun onAdPause(isAdError: Boolean, ptAdEvent: PTAdEvent) {
    }

    final override fun onAdResume(ptAdEvent: PTAdEvent) {
    }
    final override fun onAdComplete(ptAdEvent: PTAdEvent) {
    }

    /**
     * All ad break callbacks are final, so subclasses never see a break start or end.
     */
    final override fun onAdBreakState(isStart: Boolean, ptAdEvent: PTAdEvent) {
    }

    final override fun onAdBreakStart(ptAdEvent: PTAdEvent) {
    }
    final override fun onAdBreakComplete(ptAdEvent: PTAdEvent) {
    }

    /**
     * Reports no ad playing by default; a subclass must override this for its own state to change
     * the answer.
     */
    override fun isAdPlaying(): Boolean {
        return false
    }

    /**
     * Final and delegating, so the I3Plugin default behaviour always applies and subclasses cannot
     * change it.
     */
    final override fun setPlayingAdType(videoView: EMVideoView?, currentAdType: String?) {
        super.setPlayingAdType(videoView, currentAdType)
    }

    override fun onDestroy() {
    }

    override fun onOpenMedia(view: EMVideoView) {
    }

    override fun onMediaReady(view: EMVideoView) {
    }

    override fun onStart(view: EMVideoView) {
    }

    override fun onStop() {
    }

    override fun onPause() {
    }

    override fun onResume(view: EMVideoView) {
    }

    override fun onMediaPlay(view: EMVideoView) {

    }

    override fun onVideoSwitch(view: EMVideoView) {
    }

    override fun onMediaPause(view: EMVideoView) {
    }

    override fun onBuffering(view: EMVideoView) {
    }

    override fun onProgress(view: EMVideoView, percent: Int) {
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    override fun onFormatChanged(emVideoView: EMVideoView, format: Format?, isVideo: Boolean) {
    }

    /**
     * Open to overriding, but by default it defers to the I3Plugin default.
     */
    override fun onAdPrepare(view: EMVideoView?) {
        super.onAdPrepare(view)
    }

    override fun onPositionChanged(view: EMVideoView, currentPlayerPosition: Long) {
    }

    override fun onSeekRequested(view: EMVideoView) {
    }

    override fun onSeekStart(view: EMVideoView) {
    }

    override fun onSeekTo(view: EMVideoView, milliseconds: Long) {
    }

    /**
     * Final, so subclasses cannot observe seek completion, although onSeekRequested, onSeekStart
     * and onSeekTo remain open.
     */
    final override fun onSeekComplete() {
    }
}
