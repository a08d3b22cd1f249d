/*
 * Keeps one process-wide streaming analytics session in static fields and turns player events into
 * calls on a StreamingAnalytics instance. Callers fill contentMetadata, adMetadata, mediaType and
 * audioOnly, then call playContent or playAd; both create the analytics object through
 * initStreamingTag if it is null. Starting an ad ends any current content and clears
 * contentMetadata, so content labels must be set again before playContent reports anything. The
 * paused flag, cleared by every play path, stops repeated pause notifications.
 */
package com.devbrackets.android.exomedia.plugins.comscore;

import android.util.Log;

import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;

import java.util.HashMap;

public final class ComscoreHelper {


    /**
     * Custom label maps handed to the metadata builders; contentMetadata also carries the content
     * length string under the key ns_st_cl, which playContent reads.
     */
    public static HashMap adMetadata, contentMetadata;
    /**
     * Zero means the content media type is derived from audioOnly (113 when audio only, 112
     * otherwise); any other value is passed through unchanged.
     */
    public static int mediaType;
    public static int contentLength;
    /**
     * paused is set by pause and cleared by initStreamingTag, playAd and playContent, so
     * consecutive pause calls send only one notifyPause.
     */
    public static boolean audioOnly, paused;
    public static StreamingAnalytics streamingAnalytics;

    public static boolean hasMetadata() {
        return adMetadata != null || contentMetadata != null;
    }


    /**
     * The analytics object is created at most once until clearSession, but a new playback session
     * is opened on every call, including calls made mid-playback.
     */
    public static void initStreamingTag() {
        if (streamingAnalytics == null) {
            Log.i("ComscoreHelper", "ComscorePlugin on initStreamingTag init");
            streamingAnalytics = new StreamingAnalytics();
        }
        streamingAnalytics.createPlaybackSession();
        paused = false;
    }

    public static void endContent() {

        if (streamingAnalytics != null) {
            Log.i("ComscoreHelper", "ComscorePlugin notifyEnd");
            streamingAnalytics.notifyEnd();
        }
    }

    public static void seekStart() {
        if (streamingAnalytics != null) {
            Log.i("ComscoreHelper", "ComscorePlugin notifySeekStart");
            streamingAnalytics.notifySeekStart();
        } else {
            Log.i("ComscoreHelper", "ComscorePlugin can not notifySeekStart streamingTag = null");
        }
    }

    /**
     * Forwards only when content labels exist; skipContentMetadata becomes playContent's fromAd
     * flag, which selects the audio-classified metadata branch that sets a length.
     */
    public static void playVideo(String playerSection, boolean skipContentMetadata) {

        if (contentMetadata != null) {
            playContent(skipContentMetadata);
        } else {
            Log.i("ComscoreHelper", "could not play, no contentMetadata? " + contentMetadata);
        }

    }

    /**
     * adType must be non-null because equals is called on it. A value other than pre, mid or post
     * keeps the default 200, and audioOnly overrides every position: "mid" gives 212, but gives
     * 221 once audioOnly is set. isAudioType only picks which ad path builds the metadata.
     */
    public static void playAd(String adType, boolean isAudioType, boolean isResuming) {
        int comscoreAdType = 200;

        if (streamingAnalytics == null) {
            initStreamingTag();
        }

        // map the ad position to a comScore advertisement type code
        if (adType.equals("pre")) {
            comscoreAdType = 211;
        } else if (adType.equals("mid")) {
            comscoreAdType = 212;
        } else if (adType.equals("post")) {
            comscoreAdType = 213;
        }

        if (audioOnly) {
            comscoreAdType = 221;
        }

        Log.i("ComscoreHelper", "comscore playAd " + comscoreAdType);

        if (isAudioType) {
            playAudioAd(comscoreAdType, isResuming);
        } else {
            playVideoAd(comscoreAdType, isResuming);
        }

        Log.i("ComscoreHelper", "playAd " + comscoreAdType);
        paused = false;
    }

    /**
     * Both branches set fresh content metadata before notifyPlay. With fromAd true the metadata is
     * classified as an audio stream and gets a length: 0 when audioOnly, otherwise the ns_st_cl
     * label parsed as a long, so "1800" gives 1800.
     */
    public static void playContent(boolean fromAd) {
        if (streamingAnalytics == null) {
            initStreamingTag();
        }
        if (contentMetadata != null) {
            int comscoreMediaType = 0;
            if (mediaType == 0) {
                comscoreMediaType = ComscoreHelper.audioOnly ? 113 : 112;
            } else {
                comscoreMediaType = mediaType;
            }


            if (!fromAd) {
                ContentMetadata cM = new ContentMetadata.Builder().mediaType(comscoreMediaType).customLabels(contentMetadata).build();
                streamingAnalytics.setMetadata(cM);
                streamingAnalytics.notifyPlay();
            } else {
                ContentMetadata.Builder builder = new ContentMetadata.Builder().mediaType(comscoreMediaType)
                                                                               .customLabels(contentMetadata)
                                                                               .classifyAsAudioStream(true);

                // A NumberFormatException from a non-numeric string, or a ClassCastException from
                // a non-String value, is caught here and the metadata is built without a length.
                try {

                    if (ComscoreHelper.audioOnly) {
                        builder.length(0L);
                    } else {
                        String s = (String) contentMetadata.get("ns_st_cl");
                        if (s != null) {
                            builder.length(Long.parseLong(s));
                        }
                    }
                } catch (Exception e) {
                    Log.d("ComscoreHelper", "playAudioContent() length != Long");
                }
                ContentMetadata cM = builder.build();
                streamingAnalytics.setMetadata(cM);
                streamingAnalytics.notifyPlay();
            }
            Log.i("ComscoreHelper", "playContent sent");
            paused = false;
        } else {
            Log.i("ComscoreHelper", "playContent NOT called play, caused contentMetadata is null");
        }
    }

    /**
     * The related content metadata is built before contentMetadata is cleared below, so the ad
     * still carries the interrupted content's labels. Active content is ended first. When
     * resuming, the earlier ad metadata stays in place and only notifyPlay is sent.
     */
    private static void playAudioAd(int comscoreAdType, boolean isResuming) {
        Log.d("ComscoreHelper", "playVideoAd() called with: adType = [" + comscoreAdType + "], isResuming = [" + isResuming + "]");
        if (streamingAnalytics != null) {

            int comscoreMediaType = 0;
            if (mediaType == 0) {
                comscoreMediaType = ComscoreHelper.audioOnly ? 113 : 112;
            } else {
                comscoreMediaType = mediaType;
            }

            ContentMetadata cm = new ContentMetadata.Builder().mediaType(comscoreMediaType)
                                                              .customLabels(contentMetadata)
                                                              .classifyAsAudioStream(true)
                                                              .build();

            //si hay contenido
            if (contentMetadata != null) {
                streamingAnalytics.notifyEnd();
                contentMetadata = null;
            }

            if (!isResuming) {
                AdvertisementMetadata advertisementMetadata = new AdvertisementMetadata.Builder().mediaType(comscoreAdType)
                                                                                                 .customLabels(adMetadata)
                                                                                                 .classifyAsAudioStream(true)
                                                                                                 .relatedContentMetadata(cm)
                                                                                                 .build();
                streamingAnalytics.setMetadata(advertisementMetadata);
            }


            streamingAnalytics.notifyPlay();
        }
    }

    /**
     * Same sequence as playAudioAd, except the related content metadata is marked as not an audio
     * stream and the ad builder leaves the audio classification unset.
     */
    private static void playVideoAd(int comscoreAdType, boolean isResuming) {
        Log.d("ComscoreHelper", "playVideoAd() called with: adType = [" + comscoreAdType + "], isResuming = [" + isResuming + "]");
        if (streamingAnalytics != null) {

            int comscoreMediaType = 0;
            if (mediaType == 0) {
                comscoreMediaType = ComscoreHelper.audioOnly ? 113 : 112;
            } else {
                comscoreMediaType = mediaType;
            }

            ContentMetadata cm = new ContentMetadata.Builder().mediaType(comscoreMediaType)
                                                              .customLabels(contentMetadata)
                                                              .classifyAsAudioStream(false)
                                                              .build();


            //si hay contenido
            if (contentMetadata != null) {
                streamingAnalytics.notifyEnd();
                contentMetadata = null;
            }

            if (!isResuming) {
                AdvertisementMetadata am = new AdvertisementMetadata.Builder().
                        mediaType(comscoreAdType).
                        customLabels(adMetadata).
                        relatedContentMetadata(cm).
                        build();
                streamingAnalytics.setMetadata(am);
            }

            streamingAnalytics.notifyPlay();
        }
    }


    /**
     * The next initStreamingTag, playAd or playContent creates a new analytics instance;
     * audioOnly, paused and contentLength keep their values.
     */
    public static void clearSession() {
        Log.i("ComscoreHelper", "ComscorePlugin removeStreamingTag");
        contentMetadata = null;
        adMetadata = null;
        mediaType = 0;
        streamingAnalytics = null;
    }

    /**
     * A second pause without an intervening play path returns here, so notifyPause is sent once
     * per paused stretch.
     */
    public static void pause() {
        if (streamingAnalytics == null) {
            Log.i("ComscoreHelper", "stop could not call because streamingTag is null");
            return;
        }

        if (paused) {
            return;
        }

        Log.i("ComscoreHelper", "stop streamingTag notifyPause ok");
        streamingAnalytics.notifyPause();
        paused = true;
    }
}
