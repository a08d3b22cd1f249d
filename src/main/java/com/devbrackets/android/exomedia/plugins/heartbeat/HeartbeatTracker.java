/*
 * Turns player events into heartbeat SDK calls and answers the SDK's callbacks for playback
 * position and quality data. update receives each HeartbeatPlayerEvent from an Observable and, by
 * event type, starts or ends a session, reports play, pause and completion, or sends seek, buffer,
 * ad break and ad events. The session, ad and QoS values all come from the HeartbeatData reached
 * through playerObserver.plugin.data, which the tracker reads at the moment of each call. The ad
 * start handler also writes ad variables into that data's shared variables map. playerObserver and
 * mediaHeartbeat must be set before the first update or callback, or those calls fail on null.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import android.util.Log;

import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaObject;

import java.util.Observable;
import java.util.Observer;

/**
 * Forwards player events to the Adobe heartbeat SDK.
 */
public class HeartbeatTracker implements Observer, MediaHeartbeat.MediaHeartbeatDelegate {

    /**
     * Path to the plugin that owns both the HeartbeatData and the playback position read by every
     * method here.
     */
    public HeartbeatPlayerObserver playerObserver;
    public MediaHeartbeat mediaHeartbeat;      //sdk heartbeat class

    @Override
    public void update(Observable observable, Object arg) {
        // The cast throws ClassCastException for any other argument type, and a null argument
        // makes the switch throw NullPointerException.
        HeartbeatPlayerEvent event = (HeartbeatPlayerEvent) arg;
        final HeartbeatData heartbeatData = this.playerObserver.plugin.data;

        switch (event) {
            case VIDEO_LOAD:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Session Start "
                        + heartbeatData.mediaName);

                // Session metadata is built from the current HeartbeatData, so that data must be
                // filled in before VIDEO_LOAD arrives.
                final MediaObject mediaInfo = MediaHeartbeat.createMediaObject(
                        heartbeatData.mediaName, heartbeatData.assetId, heartbeatData.length,
                        heartbeatData.streamType, heartbeatData.mediaType);

                mediaInfo.setValue("media_standard_content_metadata",
                        heartbeatData.contextData);

                Log.d("[MediaSDKSample]::HeartbeatTracker",
                        "Heartbeat -- Media Resumed = " + heartbeatData.resumed);

                mediaInfo.setValue("resumed", heartbeatData.resumed);
                // The variables map goes along with the session start, including any ad keys an
                // earlier AD_START wrote into it.
                mediaHeartbeat.trackSessionStart(mediaInfo, heartbeatData.variables);
                break;
            case VIDEO_UNLOAD:
                Log.d("[MediaSDKSample]::HeartbeatTracker",
                        "Heartbeat -- Session End " + heartbeatData.mediaName);

                mediaHeartbeat.trackSessionEnd();
                break;
            case PLAY:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Play.");
                mediaHeartbeat.trackPlay();
                break;
            case PAUSE:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Pause.");
                mediaHeartbeat.trackPause();
                break;
            case SEEK_START:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Seek started.");
                mediaHeartbeat.trackEvent(MediaHeartbeat.Event.SeekStart, null, null);
                break;
            case SEEK_COMPLETE:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Seek completed.");
                mediaHeartbeat.trackEvent(MediaHeartbeat.Event.SeekComplete, null, null);
                break;
            case BUFFER_START:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Buffer started.");
                mediaHeartbeat.trackEvent(MediaHeartbeat.Event.BufferStart, null, null);
                break;
            case BUFFER_COMPLETE:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Buffer completed.");
                mediaHeartbeat.trackEvent(MediaHeartbeat.Event.BufferComplete, null, null);
                break;
            case AD_BREAK_START:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- AD Break Start "
                        + heartbeatData.adBreakName);

                // Only the break start carries the break object. The completion event below sends
                // nulls.
                final MediaObject breakInfo = MediaHeartbeat.createAdBreakObject(
                        heartbeatData.adBreakName, heartbeatData.adBreakPosition, heartbeatData.adBreakStartTime);

                mediaHeartbeat.trackEvent(MediaHeartbeat.Event.AdBreakStart, breakInfo, null);
                break;
            case AD_BREAK_COMPLETE:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- AD Break Complete "
                        + heartbeatData.adBreakName);

                mediaHeartbeat.trackEvent(MediaHeartbeat.Event.AdBreakComplete, null, null);
                // The match ignores case. Only a break named mid-roll is followed by trackPlay, so
                // content playback is reported again; pre-roll and post-roll breaks get no play
                // call here.
                if ("mid-roll".equalsIgnoreCase(heartbeatData.adBreakName)) {
                    mediaHeartbeat.trackPlay();
                }
                break;
            case AD_START:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Ad started.");
                final MediaObject adInfo = MediaHeartbeat.createAdObject(
                        heartbeatData.adName, heartbeatData.adId, heartbeatData.adPosition, heartbeatData.adLength);

                adInfo.setValue("media_standard_ad_metadata", null);

                // The ad break position defaults to "1" when null and otherwise takes its toString
                // form; for example, a position of 2 gives "2".
                String adIdx = "1";
                if (heartbeatData.adBreakPosition != null) {
                    adIdx = heartbeatData.adBreakPosition.toString();
                }

                // This put changes the shared variables map itself, so the key stays present for
                // later calls that pass the same map.
                heartbeatData.variables.put("evar141", adIdx);

                String adNum = "1";
                if (heartbeatData.adPosition != null) {
                    adNum = heartbeatData.adPosition.toString();
                }

                heartbeatData.variables.put("evar142", adNum);

                // Break names map to codes regardless of case: pre-roll to 0, mid-roll to 1 and
                // post-roll to 2. Any other name, or null, leaves -1, and evar144 is then not
                // written.
                int adType = -1;
                if ("pre-roll".equalsIgnoreCase(heartbeatData.adBreakName)) {
                    adType = 0;
                } else if ("mid-roll".equalsIgnoreCase(heartbeatData.adBreakName)) {
                    adType = 1;
                } else if ("post-roll".equalsIgnoreCase(heartbeatData.adBreakName)) {
                    adType = 2;
                }

                if (-1 != adType) {
                    heartbeatData.variables.put("evar144", String.valueOf(adType));
                }

                // The ad event is the only track call besides session start that passes the
                // variables, now holding the ad index keys.
                mediaHeartbeat.trackEvent(MediaHeartbeat.Event.AdStart, adInfo, heartbeatData.variables);
                break;
            case AD_COMPLETE:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Ad completed.");
                mediaHeartbeat.trackEvent(MediaHeartbeat.Event.AdComplete, null, null);
                break;
            case COMPLETE:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- video completed.");
                mediaHeartbeat.trackComplete();
                break;
            // Ad pause and resume reuse the content pause and play calls of the SDK.
            case AD_PAUSE:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Ad pause");
                mediaHeartbeat.trackPause();
                break;
            case AD_RESUME:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Ad resume");
                mediaHeartbeat.trackPlay();
                break;
            // Events without a case are only logged, and nothing reaches the SDK.
            default:
                Log.d("[MediaSDKSample]::HeartbeatTracker", "Heartbeat -- Unhandled player event: "
                        + event.toString());
        }
    }

    /**
     * Divides the plugin's millisecond position by 1000 as a double. For example, 12500 ms gives
     * 12.5.
     */
    @Override
    public Double getCurrentPlaybackTime() {
        // current playback position in seconds
        return this.playerObserver.plugin.currentPosition / 1000d;
    }

    /**
     * Built fresh on each SDK request from the latest bitrate, startup time, frame rate and
     * dropped frames.
     */
    @Override
    public MediaObject getQoSObject() {
        final HeartbeatData heartbeatData = this.playerObserver.plugin.data;

        return MediaHeartbeat.createQoSObject(heartbeatData.bitrate, heartbeatData.startupTime,
                heartbeatData.fps, heartbeatData.droppedFrames);
    }
}
