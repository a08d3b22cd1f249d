/*
 * Builds a HeartbeatData from initialization data by copying its variables map, moving selected
 * evar values into media context data and removing the consumed evar and prop pairs. The variables
 * and contextData maps are static and replaced on each create call, so the returned object shares
 * them with this class until the next call. The session id is static as well: it is generated on
 * the first call and reused by later calls while it stays non-null.
 */
package com.devbrackets.android.exomedia.plugins.heartbeat;

import com.adobe.primetime.va.simple.MediaHeartbeat;

import java.util.HashMap;
import java.util.Random;

public final class CreateHeartbeatData {

    public static HashMap contextData, variables;

    public static String sessionId;

    public static HeartbeatData create(HeartbeatInitializationData initializationData) {
        HeartbeatData heartbeatData = new HeartbeatData();
        heartbeatData.resumed = false;
        heartbeatData.startupTime = -1D;
        // Working on a copy keeps the removals below from touching the caller's map.
        variables = new HashMap(initializationData.variables);
        contextData = new HashMap();

        contextData.put("a.media.digitalDate", initializationData.digitalDate);

        removeVariable("13");
        String evar18Value = (String) variables.get("evar18");
        // A missing or empty evar18 falls back to no_informado; the value is read before evar18
        // and prop18 are removed.
        heartbeatData.mediaName = evar18Value != null && !evar18Value.equals("") ? evar18Value : "no_informado";
        removeVariable("18");

        contextData.put("a.media.show", variables.get("evar27"));
        removeVariable("27");
        contextData.put("a.media.season", variables.get("evar28"));
        removeVariable("28");
        contextData.put("a.media.episode", variables.get("evar29"));
        removeVariable("29");
        contextData.put("a.media.format", variables.get("evar32"));
        removeVariable("32");
        contextData.put("a.media.genre", variables.get("evar33"));
        removeVariable("33");
        contextData.put("a.media.network", variables.get("evar34"));
        removeVariable("34");
        contextData.put("a.media.originator", variables.get("evar35"));
        removeVariable("35");
        removeVariable("38");

        // Built as millis_evar52_random_evar40; a missing evar is written as the text null, giving
        // for example 12345_null_-7_null.
        if (sessionId == null) {
            String evar52Value = (String) variables.get("evar52");
            String evar40Value = (String) variables.get("evar40");
            sessionId = System.currentTimeMillis() + "_" + evar52Value + "_" + new Random().nextInt() + "_" + evar40Value;
        }

        variables.put("evar104", sessionId);
        variables.put("prop104", sessionId);

        contextData.put("evar146", initializationData.evar146);
        contextData.put("a.media.airDate", initializationData.airDate);
        contextData.put("a.media.rating", initializationData.rating);

        heartbeatData.variables = variables;
        heartbeatData.contextData = contextData;
        heartbeatData.startTimestamp = 0L;

        String assetId = initializationData.assetId;
        heartbeatData.assetId = assetId != null && !assetId.equals("") ? assetId : "no_informado";
        heartbeatData.length = (double) initializationData.length;
        String streamType = initializationData.live? "live" : "vod";
        heartbeatData.streamType = !streamType.equals("") ? streamType : "no_informado";
        heartbeatData.mediaType = MediaHeartbeat.MediaType.Video;
        return heartbeatData;
    }

    /**
     * Drops both keys for the number, so removeVariable("18") removes evar18 and prop18; absent
     * keys are ignored.
     */
    public static void removeVariable(String var) {
        variables.remove("evar".concat(var));
        variables.remove("prop".concat(var));
    }

}
