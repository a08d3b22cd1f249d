/*
 * Turns EMVideoView player and ad callbacks into HeartbeatPlayerObserver calls, first filling the
 * shared HeartbeatData with startup time, bitrate, frame rate and ad details. A Handler loop
 * refreshes currentPosition every second until onDestroy removes it. segmentStartMillis records
 * when the main media opens and is the base for startup time and ad-break start time. Measurements
 * that come out as zero are stored as -1.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import android.os.Handler;
import android.util.Log;

import com.devbrackets.android.exomedia.plugins.I3AbstractPlugin;
import com.devbrackets.android.exomedia.plugins.PTAdEvent;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.exoplayer2.Format;

import java.util.concurrent.TimeUnit;

public class HeartbeatPlugin extends I3AbstractPlugin {

    public final Handler handler;
    public final Runnable positionUpdater;
    public final HeartbeatPlayerObserver observer;

    /**
     * currentPosition is in milliseconds; segmentStartMillis holds a System.currentTimeMillis
     * value, with 0 meaning not set.
     */
    public long currentPosition = 0, segmentStartMillis;
    /**
     * Numbers the ads inside the current break; reset to 0 when a break starts and when it ends.
     */
    public long adCount = 0;

    public HeartbeatData data;

    public EMVideoView videoView;

    public HeartbeatPlugin(HeartbeatPlayerObserver observer, HeartbeatData data, EMVideoView videoView) {
        this.observer = observer;
        this.data = data;
        this.videoView = videoView;
        segmentStartMillis = 0;

        Log.i("HeartbeatPlugin", "runnable for currentPosition");
        // A no-argument Handler binds to the constructing thread's Looper, so the plugin must be
        // built on a thread that has one, and the updater runs there.
        handler = new Handler();
        positionUpdater = new Runnable() {
            @Override
            public void run() {
                if (HeartbeatPlugin.this.videoView == null) {
                    currentPosition= 0;
                }else if(HeartbeatPlugin.this.videoView.isPlaying() && HeartbeatPlugin.this.videoView.getCurrentMediaItem() != null && HeartbeatPlugin.this.videoView.getCurrentMediaItem().isLive) {
                    // For a playing live item the position advances by the one-second tick instead
                    // of being read from the player.
                    currentPosition+= 1000;
                } else {
                    currentPosition = HeartbeatPlugin.this.videoView.getCurrentPosition();
                }
                // Reposting keeps the loop alive until onDestroy removes the callback.
                handler.postDelayed(this, 1000);
            }

        };
        handler.postDelayed(positionUpdater, 1000);

    }

    @Override
    public final boolean isAdPlaying() {
        return true;
    }

    @Override
    public final void onAdStarted(boolean isAudioType, PTAdEvent event) {
        // A zero duration is stored as -1.0, any other value as given.
        data.adLength = event.adDurationInSeconds == 0 ? -1.0D: event.adDurationInSeconds;
        TimeUnit.MILLISECONDS.toSeconds(event.adDurationInSeconds);
        data.adName = event.adName + "";
        if ( data.adName == null ||  data.adName.equals("")) {
             data.adName = "no_informado";
        }

        String adId = "" + event.adId;
        data.adId = adId != null && !adId.equals("") ? adId : "no_informado";
        // Pre-increment numbers the first ad of a break 1 and the second 2, since adCount restarts
        // at 0 with each break.
        data.adPosition = ++adCount;
        if(observer != null ) {
            observer.adStart(data);
        }
    }

    @Override
    public final void onOpenMedia(EMVideoView view) {

        //solo lo quiero tomar cuando es abierto el main video
        if(!view.getVideoplazaActive()){
            // Recorded only when getVideoplazaActive is false; onStart, onPrepared and
            // onAdBreakStarted measure from these values.
            segmentStartMillis = System.currentTimeMillis();
            data.startTimestamp = segmentStartMillis;
        }
    }

    @Override
    public final void onVideoLoad(EMVideoView view) {
        videoView = view;
        // A resume position above zero marks the session as resumed.
        boolean resumed = videoView.getCurrentMediaItem() != null && videoView.getCurrentMediaItem().resumePosition > 0.0F;
        data.resumed = resumed;
        if(observer != null) {
            // Position and segment start go back to zero so the new load counts from scratch.
            segmentStartMillis = 0;
            currentPosition = 0;
            observer.videoLoad(data);
        }
    }

    @Override
    public final void onSeekComplete(EMVideoView view) {
        videoView = view;

        if(observer != null ) {
            observer.seekComplete(data);
        }
    }

    @Override
    public final void onPause(EMVideoView view) {
        videoView = view;
        if(observer != null && !videoView.getVideoplazaActive()) {
            observer.pause(data);
        }
    }

    @Override
    public final void onDestroy() {
        Log.d("HeartbeatPlugin", "onDestroy");
        handler.removeCallbacks(positionUpdater);
    }

    @Override
    public final void onStart(EMVideoView view) {
        videoView = view;

        Long startTimestamp = data.startTimestamp;
        // Whole seconds since startTimestamp, so 2500 ms elapsed truncates to 2. A null or zero
        // timestamp, or under one second elapsed, ends up as -1.0.
        data.startupTime = startTimestamp != null && startTimestamp.longValue() != 0L ? (double) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTimestamp.longValue()) : 0.0D;


        if(data.startupTime == 0.0D) {
            data.startupTime = -1.0D;
        }

        if(observer != null ) {
            observer.play(data);
        }
    }

    @Override
    public final void onSeekTo(EMVideoView view, long position) {
        this.videoView = view;
        if(observer != null ) {
            observer.seekStart(data);
        }
    }

    @Override
    public final void onBuffering(EMVideoView view, boolean isBuffering) {
        this.videoView = view;
        if(isBuffering) {
            observer.bufferStart(data);
        } else {
            observer.bufferComplete(data);
        }
    }

    @Override
    public final void onBitrateChanged(EMVideoView view, long bitrate) {
        this.videoView = view;

        // A zero bitrate is stored as -1.
        data.bitrate = bitrate == 0L? -1L: bitrate;
    }

    @Override
    public final void onVideoUnload(EMVideoView view) {
        videoView = view;
        segmentStartMillis = 0;
        observer.videoUnload(data);
    }

    @Override
    public final void onPrepared(EMVideoView view) {

        //solo lo quiero tomar cuando es abierto el main video
        if(observer != null && !view.getVideoplazaActive() && !view.getVideoplazaPreroll()) {
            // Whole seconds since segmentStartMillis, then PLAY is emitted; both are skipped while
            // an ad or preroll is flagged active.
            data.startupTime = (double)TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - segmentStartMillis);
            if ( data.startupTime == 0.0D) {
                 data.startupTime = -1.0D;

            }

            observer.play(data);
        }
    }

    @Override
    public final void onFormatChanged(EMVideoView view, Format format, boolean changed) {
    videoView = view;
        // Format.frameRate is a float widened to double; zero becomes -1, and dropped frames are
        // set to -1 on every call.
        data.fps = (double)format.frameRate;
    if ( data.fps == 0.0D) {
         data.fps = -1.0D;
    }

    data.droppedFrames = -1L;
}

    public final void onBufferingUpdate(EMVideoView view, int percent) {
        videoView = view;
    }

    public final void onAdBreakStarted( PTAdEvent event) {
        data.adBreakPosition = (long)event.adPosition;
        // midLIVE is folded into mid, so it yields mid-roll; any other type T yields T-roll.
        String adType = event.adType.toString().equals("midLIVE") ? "mid" : event.adType.toString();
        data.adBreakName = adType + "-roll";
        if ( data.adBreakName == null ||  data.adBreakName.equals("")) {
             data.adBreakName = "no_informado";
        }

        // Whole seconds since segmentStartMillis; an unset start, or a break under one second in,
        // is stored as -1.
        long elapsedSeconds = segmentStartMillis != 0 ? TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - segmentStartMillis) : 0L;
        data.adBreakStartTime = (double)elapsedSeconds;
        if ( data.adBreakStartTime == 0.0D) {
             data.adBreakStartTime = -1.0D;
        }

        adCount = 0L;
        if(observer != null) {
            observer.adBreakStart(data);
        }
    }

    @Override
    public final void onAdResume(String adId) {
        if(observer != null ) {
            observer.adResume(data);
        }
    }

    @Override
    public final void onAdStopped() {
        if(observer != null) {
            observer.adPause(data);
        }
    }

    @Override
    public final void onAdImpressionEnded() {
        if(observer != null) {
            observer.adComplete(data);
        }

    }

    @Override
    public final void onAdBlockEnded() {
        adCount = 0L;

            if(observer != null ) {
                observer.adBreakComplete(data);
        }

    }

    @Override
    public final void onCompletion( EMVideoView view) {
        videoView = view;
        if(observer != null ) {
            observer.complete(data);
        }
    }

}
