/*
 * Drives the Media and Analytics tracking calls for one media item through static methods and
 * static state. openMedia opens a session once, guarded by mediaOpened, and starts play at offset
 * 0. play, justPlay and stop forward position changes. closeMedia clears mediaOpened, reports
 * whether viewing stopped early and the total viewed seconds, then closes the media. playStartTime
 * and totalPlayedTime form a wall-clock counter that stopPlayedTimeCounter folds together. All
 * callers share this state, so only one tracked media item is handled at a time.
 */
package com.devbrackets.android.exomedia.plugins.omniture;

import android.util.Log;

import androidx.work.impl.MultiDispatchAdapter;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Media;
import com.adobe.mobile.MediaSettings;

import java.util.HashMap;

@Deprecated
public final class OmnitureTracker {

    /**
     * Wall-clock start in milliseconds of the currently running play interval. 0 means no interval
     * is running.
     */
    public static long playStartTime = 0;
    /**
     * Accumulated played milliseconds, read by closeMedia for the VideoTimeViewed value.
     */
    public static long totalPlayedTime = 0;

    public static double timePlayed;

    /**
     * Guards openMedia so a session opens only once until closeMedia clears it.
     */
    public static boolean mediaOpened;

    /**
     * When skipTracking is true, the action is neither logged nor sent.
     */
    public static void trackAction(String action, HashMap metadata, boolean skipTracking) {
        if (!skipTracking) {
            Log.i("OmnitureTracker", "analyticsTrackAction ".concat(action));
            Analytics.trackAction(action, metadata);
        }
    }

    public static void closeMedia(int currentPosition, OmnitureData metaData, OmniturePlugin.OmnitureEvent event) {
        mediaOpened = false;

        // Nothing is reported for NO_MORE_EVENTS or a position of 0 or less, but mediaOpened and
        // timePlayed are still cleared.
        if (event != OmniturePlugin.OmnitureEvent.NO_MORE_EVENTS && 0 < currentPosition) {
            // cur holds the position in whole seconds, since the integer division drops the
            // fraction. currentPosition is then reused to hold the media length, which is why the
            // next log prints the length as the duration.
            int cur = currentPosition /= 1000;
            currentPosition = metaData.mediaLength;
            final boolean skipTracking = metaData.skipTracking;
            final HashMap data = metaData.metadata;
            final int duration = metaData.mediaLength;

            Log.i("OmnitureTracker", "Media.close() con currentPosition= " + cur + " duration= " + currentPosition);
            Log.i("OmnitureTracker", "Media.close() con timePlayed= " + timePlayed);

            // Viewing counts as unfinished when the position is at least one second from the
            // length, or when the length is below 1, unless the event is EVENT32 or the media is
            // live. For example, a position of 100 and a length of 300 is unfinished, and the
            // percent is 100*100/300, which gives "33%". The percent string is only logged.
            if ((Math.abs(cur - duration) >= 1 || 1 > duration) && event != OmniturePlugin.OmnitureEvent.EVENT32 && !metaData.isLive) {
                Log.i("OmnitureTracker", "Media.close() con timePlayed= " + timePlayed);
                String str = "0%";
                if (0 < duration) {
                    str = cur * 100 / duration + "%";
                }
                Log.i("OmnitureTracker", "Media.close() con timePlayed= " + timePlayed + " y percent=" + str);
                trackAction("VideoNotFinish", data, skipTracking);
                Log.i("OmnitureTracker", "Media.close() VideoNotFinish");
            }

            Log.i("OmnitureTracker", "Media.close() trackAction VideoTimeViewed con diccionario actualizado: " + data.get("update"));

            // The counter is stopped first so that the running interval is included in
            // totalPlayedTime before it is read.
            stopPlayedTimeCounter();

            // report the total played time in seconds
            HashMap varsCopy = (HashMap) data.clone();
            // Milliseconds are rounded to whole seconds. For example, 65400 ms becomes 65.4 and
            // then "65".
            String str = String.valueOf(Math.round(totalPlayedTime / 1000.0F));
            Log.d("OmnitureTracker", "sendEvent30: " + str + "\tvs "+timePlayed);
            varsCopy.put("VideoTimeViewed"
                    , str);

            trackAction("VideoTimeViewed", varsCopy, skipTracking);
            Media.close(metaData.mediaName);
        }
        // timePlayed is cleared on every call, including the ones that report nothing.
        timePlayed = 0;
    }

    public static void justPlay(OmnitureData metaData, float offset) {
        Log.i("OmnitureTracker", "mediaJustPlay Media.play()\t" + offset + " trackAction Clickplayvideo");
        Media.play(metaData.mediaName, offset);
    }

    public static void openMedia(OmnitureData metaData, boolean enableAds) {
        // A session opens only when enableAds is true and no session is already open.
        if (!mediaOpened && enableAds) {
            String mediaName_str = metaData.mediaName;
            String mediaId_str = metaData.mediaId;
            String playerName_str = metaData.playerName;

            Log.i("OmnitureTracker", "segmento Media.open()\t" + mediaName_str);
            String milestones = "25,50,75";
            MediaSettings settings;
            // Live media gets length -1 and a trackSeconds interval of 900. On-demand media uses
            // its real length and is segmented at the 25, 50 and 75 milestones.
            if (metaData.isLive) {
                settings = Media.settingsWith(mediaName_str, -1, playerName_str, mediaId_str);
                settings.trackSeconds = 900;
            } else {
                settings = Media.settingsWith(mediaName_str, metaData.mediaLength, playerName_str, mediaId_str);
                settings.milestones = milestones;
                settings.segmentByMilestones = true;
            }
            Media.open(settings, new MultiDispatchAdapter(metaData, 14));
            mediaOpened = true;
            Media.play(mediaName_str, 0);
        }
    }




    public static void play(OmniturePlugin.OmnitureEvent event, OmnitureData metaData, float offset) {
        Log.i("OmnitureTracker", "mediaPlay Media.play()\t" + offset);

        // Clickplayvideo is sent only for non-live media and only when the event is neither
        // NO_MORE_EVENTS nor EVENT5. Media.play runs in every case.
        if (event != OmniturePlugin.OmnitureEvent.NO_MORE_EVENTS && !metaData.isLive && event != OmniturePlugin.OmnitureEvent.EVENT5) {
            trackAction("Clickplayvideo", metaData.metadata, metaData.skipTracking);
        }
        Media.play(metaData.mediaName, offset);
    }

    public static void stop(OmnitureData metaData, float offset) {
        Log.i("OmnitureTracker", "Media.stop()\t" + offset);
        Media.stop(metaData.mediaName, offset);
    }

    public static void stopPlayedTimeCounter() {
        Log.d("OmnitureTracker", "stopPlayedTimeCounter() called");
        // The time is added only while an interval is running. For example, a start of 1000 and a
        // now of 4500 adds 3500 ms. Resetting playStartTime to 0 keeps a second call from counting
        // the same span again.
        if (playStartTime > 0) {
            // add a new time
            long now = System.currentTimeMillis();
            long timeToAdd = now - playStartTime;
            totalPlayedTime += timeToAdd;
            Log.d("OmnitureTracker", "stopPlayedTimeCounter time to add: " + timeToAdd + "\ttotaltime: " + totalPlayedTime);

            // stop playTimeCounter
            playStartTime = 0;
        }
    }
}
