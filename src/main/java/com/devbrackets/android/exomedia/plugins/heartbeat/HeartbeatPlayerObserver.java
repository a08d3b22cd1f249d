/*
 * Tracks playback state in boolean flags and broadcasts a HeartbeatPlayerEvent to registered
 * java.util.Observer instances. Most methods fire only on a real transition, so duplicate start or
 * complete calls are dropped; adPause and adResume fire on every call. setChanged precedes each
 * notifyObservers because Observable delivers nothing unless marked changed. No method reads its
 * HeartbeatData argument.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import java.util.Observable;

public class HeartbeatPlayerObserver extends Observable {


    /**
     * Boxed Booleans starting at false; the checks unbox them, so setting one to null would make
     * the next check throw.
     */
    public Boolean adBreakActive = false, adPlaying = false, buffering = false, seeking = false, paused = false, videoLoaded = false;
    public HeartbeatPlugin plugin;

    /**
     * Ending a break also marks the video as loaded, which lets complete fire even when videoLoad
     * was never called.
     */
    public final void adBreakComplete(HeartbeatData heartbeatData) {
        if (adBreakActive) {
            adBreakActive = false;
            videoLoaded = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.AD_BREAK_COMPLETE);
        }
    }

    public final void adBreakStart(HeartbeatData heartbeatData) {
        if (!adBreakActive) {
            adBreakActive = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.AD_BREAK_START);
        }
    }

    public final void adComplete(HeartbeatData heartbeatData) {
        if (this.adPlaying) {
            adPlaying = false;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.AD_COMPLETE);
        }
    }

    public final void adPause(HeartbeatData heartbeatData) {
        adPlaying = false;
        setChanged();
        notifyObservers(HeartbeatPlayerEvent.AD_PAUSE);
    }

    public final void adResume(HeartbeatData heartbeatData) {
        adPlaying = true;
        setChanged();
        notifyObservers(HeartbeatPlayerEvent.AD_RESUME);
    }

    public final void adStart(HeartbeatData heartbeatData) {
        if (!adPlaying) {
            adPlaying = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.AD_START);
        }
    }

    public final void bufferComplete(HeartbeatData heartbeatData) {
        if (buffering) {
            buffering = false;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.BUFFER_COMPLETE);
        }
    }

    public final void bufferStart(HeartbeatData heartbeatData) {
        if (!buffering) {
            buffering = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.BUFFER_START);
        }
    }

    /**
     * Changes no flag, so it fires on every call while the video stays loaded.
     */
    public final void complete(HeartbeatData heartbeatData) {
        if (videoLoaded) {
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.COMPLETE);
        }
    }

    public final void pause(HeartbeatData heartbeatData) {
        if (!paused) {
            paused = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.PAUSE);
        }
    }

    /**
     * Fires only after a pause; because videoLoad leaves paused true, the first play after loading
     * does emit PLAY.
     */
    public final void play(HeartbeatData heartbeatData) {
        if (paused) {
            paused = false;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.PLAY);
        }
    }

    public final void seekComplete(HeartbeatData heartbeatData) {
        if (seeking) {
            seeking = false;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.SEEK_COMPLETE);
        }
    }

    public final void seekStart(HeartbeatData heartbeatData) {
        if (!seeking) {
            seeking = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.SEEK_START);
        }
    }

    /**
     * Clears the seek, buffer and ad flags and starts in the paused state; fires once until
     * videoUnload clears videoLoaded.
     */
    public final void videoLoad(HeartbeatData heartbeatData) {
        if (!videoLoaded) {
            seeking = adBreakActive = adPlaying = buffering = false;
            paused = videoLoaded = true;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.VIDEO_LOAD);
        }
    }

    public final void videoUnload(HeartbeatData heartbeatData) {
        if (videoLoaded) {
            videoLoaded = false;
            setChanged();
            notifyObservers(HeartbeatPlayerEvent.VIDEO_UNLOAD);
        }
    }
}
