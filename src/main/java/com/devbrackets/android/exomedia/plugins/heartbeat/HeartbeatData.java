/*
 * Mutable holder for the values the heartbeat plugin reports: analytics variables and context
 * data, content identity and length, playback quality figures, and ad and ad-break details. Boxed
 * fields stay null until something sets them.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import com.adobe.primetime.va.simple.MediaHeartbeat;

import java.util.HashMap;

public class HeartbeatData {
    public HashMap variables;
    public HashMap contextData;
    public Long startTimestamp;
    public boolean resumed;

    public Long bitrate;
    public Double startupTime;
    public Double fps;
    public Long droppedFrames;
    public String mediaName;
    public String assetId;
    public Double length;
    public String streamType;
    public MediaHeartbeat.MediaType mediaType;
    public String adName;
    public String adId;
    public Long adPosition;
    public Double adLength;
    public String adBreakName;
    public Long adBreakPosition;
    public Double adBreakStartTime;
}
