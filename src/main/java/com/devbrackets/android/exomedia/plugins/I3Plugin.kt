package com.devbrackets.android.exomedia.plugins

import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

/**
 * A player plugin (analytics or ads) added to an [EMVideoView] with [EMVideoView.addPlugin]: the view
 * calls these for its lifecycle, playback, seek and ad events. Each callback does nothing unless the
 * plugin overrides it; [isAdPlaying] tells the view whether the plugin is also told during an ad.
 */
interface I3Plugin {

    /** Whether the plugin is told of playback events while an ad plays. */
    fun isAdPlaying(): Boolean

    fun onPluginReset() {}

    fun onVideoViewAttached(videoView: EMVideoView, isEventOpenMedia: Boolean) {}

    fun onVideoViewDetached(view: EMVideoView) {}

    fun onPreparing(view: EMVideoView) {}

    fun onPrepared(view: EMVideoView, playWhenReady: Boolean) {}

    fun onPrepared(view: EMVideoView) {}

    fun onVideoLoad(view: EMVideoView) {}

    fun onVideoUnload(view: EMVideoView) {}

    fun onAdTypeChanged(playingAdType: String) {}

    fun setPlayingAdType(videoView: EMVideoView?, currentAdType: String?) {}

    fun onAdPrepare(view: EMVideoView?) {}

    fun onAdStart(ptAdEvent: PTAdEvent) {}

    fun onAdPlay(ptAdEvent: PTAdEvent) {}

    fun onAdPause(isAdError: Boolean, ptAdEvent: PTAdEvent) {}

    fun onAdResume(ptAdEvent: PTAdEvent) {}

    fun onAdResume(adType: String?) {}

    fun onAdComplete(ptAdEvent: PTAdEvent) {}

    fun onAdError(ptAdEvent: PTAdEvent) {}

    fun onAdResellerError(ptAdEvent: PTAdEvent) {}

    fun onAdLoaded(ptAdEvent: PTAdEvent) {}

    fun onAdStopped() {}

    fun onAdBufferStart(ptAdEvent: PTAdEvent) {}

    fun onAdBufferEnd(ptAdEvent: PTAdEvent) {}

    fun onAdBreakState(isStart: Boolean, ptAdEvent: PTAdEvent) {}

    fun onAdBreakStart(ptAdEvent: PTAdEvent) {}

    fun onAdBreakComplete(ptAdEvent: PTAdEvent) {}

    /** End of an ad block (slot). */
    fun onAdBlockEnded() {}

    /** Start of an ad impression; [isLive] tells live content apart. */
    fun onAdStarted(isLive: Boolean, ptAdEvent: PTAdEvent) {}

    /** Start of a pause-slot ad impression. */
    fun onPauseAdStarted(isLive: Boolean, ptAdEvent: PTAdEvent) {}

    fun onAdImpressionEnded() {}

    fun onAdClicked(view: EMVideoView) {}

    fun onSkipButtonClicked() {}

    fun onDestroy() {}

    fun onOpenMedia(view: EMVideoView) {}

    fun onCloseMedia(view: EMVideoView) {}

    fun onSetVideoUri(view: EMVideoView) {}

    fun onMediaReady(view: EMVideoView) {}

    fun onStart(view: EMVideoView) {}

    fun onStop() {}

    fun onPause() {}

    fun onPause(view: EMVideoView) {}

    fun onResume(view: EMVideoView) {}

    fun onMediaPlay(view: EMVideoView) {}

    fun onVideoSwitch(view: EMVideoView) {}

    fun onMediaPause(view: EMVideoView) {}

    fun onPlayPauseClicked(view: EMVideoView, play: Boolean) {}

    fun onBuffering(view: EMVideoView) {}

    fun onBuffering(view: EMVideoView, buffering: Boolean) {}

    fun onProgress(view: EMVideoView, percent: Int) {}

    fun onBitrateChanged(view: EMVideoView, bitrate: Long) {}

    fun onComplete() {}

    fun onCompletion(view: EMVideoView) {}

    fun onError() {}

    fun onError(view: EMVideoView, error: String) {}

    fun onFormatChanged(emVideoView: EMVideoView, format: Format?, isVideo: Boolean) {}

    fun onPositionChanged(view: EMVideoView, currentPlayerPosition: Long) {}

    fun onSeekRequested(view: EMVideoView) {}

    fun onSeekStart(view: EMVideoView) {}

    fun onSeekTo(view: EMVideoView, milliseconds: Long) {}

    fun onSeekComplete() {}

    fun onSeekComplete(view: EMVideoView) {}

    fun onActivityStarted(view: EMVideoView) {}

    fun onActivityRestarted(view: EMVideoView) {}

    fun onActivityResumed(view: EMVideoView) {}

    fun onActivityPaused(view: EMVideoView) {}

    fun onActivityStopped(view: EMVideoView) {}

    /** The content resumes after a preroll. */
    fun onResumePrerollBeforeContent(view: EMVideoView) {}

    fun onAudioFocusLost() {}

    fun onAudioFocusGained() {}
}
