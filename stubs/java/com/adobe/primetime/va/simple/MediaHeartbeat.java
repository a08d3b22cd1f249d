// Stand-in for Adobe Media Analytics "Media Heartbeat" (com.adobe.primetime.va.simple), which the registry does not
// serve. Tracking calls are accepted and recorded in memory on the instance (getRecordedCalls); nothing is sent.
package com.adobe.primetime.va.simple;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each tracking call appends one line, made from the MediaObject's value map and the context data,
 * to this instance's list, which getRecordedCalls copies under the same lock.
 */
public class MediaHeartbeat {
    public enum MediaType {
        Video,
        Audio
    }

    public enum Event {
        AdBreakStart,
        AdBreakComplete,
        AdStart,
        AdComplete,
        SeekStart,
        SeekComplete,
        BufferStart,
        BufferComplete
    }

    public interface MediaHeartbeatDelegate {
        MediaObject getQoSObject();

        Double getCurrentPlaybackTime();
    }

    private final MediaHeartbeatDelegate delegate;
    private final List<String> recordedCalls = new ArrayList<>();

    /**
     * Unlike the SDK, which takes its tracking settings from the config and polls the delegate for
     * playhead and QoS, this stub ignores config and never calls the delegate.
     */
    public MediaHeartbeat(@NonNull MediaHeartbeatDelegate delegate, @Nullable MediaHeartbeatConfig config) {
        this.delegate = delegate;
    }

    public static MediaObject createMediaObject(String name, String mediaId, Double length, String streamType,
            MediaType mediaType) {
        MediaObject object = new MediaObject();
        object.setValue("name", name);
        object.setValue("mediaId", mediaId);
        object.setValue("length", length);
        object.setValue("streamType", streamType);
        object.setValue("mediaType", mediaType);
        return object;
    }

    public static MediaObject createAdBreakObject(String name, Long position, Double startTime) {
        MediaObject object = new MediaObject();
        object.setValue("name", name);
        object.setValue("position", position);
        object.setValue("startTime", startTime);
        return object;
    }

    public static MediaObject createAdObject(String name, String adId, Long position, Double length) {
        MediaObject object = new MediaObject();
        object.setValue("name", name);
        object.setValue("adId", adId);
        object.setValue("position", position);
        object.setValue("length", length);
        return object;
    }

    public static MediaObject createQoSObject(Long bitrate, Double startupTime, Double fps, Long droppedFrames) {
        MediaObject object = new MediaObject();
        object.setValue("bitrate", bitrate);
        object.setValue("startupTime", startupTime);
        object.setValue("fps", fps);
        object.setValue("droppedFrames", droppedFrames);
        return object;
    }

    public void trackSessionStart(MediaObject mediaInfo, Map<String, String> contextData) {
        record("trackSessionStart " + mediaInfo + " " + contextData);
    }

    public void trackSessionEnd() {
        record("trackSessionEnd");
    }

    public void trackPlay() {
        record("trackPlay");
    }

    public void trackPause() {
        record("trackPause");
    }

    public void trackComplete() {
        record("trackComplete");
    }

    public void trackEvent(Event event, MediaObject info, Map<String, String> contextData) {
        record("trackEvent " + event + " " + info + " " + contextData);
    }

    /** Not SDK API: what this instance was asked to track, in order. */
    @NonNull
    public synchronized List<String> getRecordedCalls() {
        return new ArrayList<>(recordedCalls);
    }

    private synchronized void record(String call) {
        recordedCalls.add(call);
    }
}
