/*
 * Holds plugin switches and plugin data objects in one lazily created shared instance whose fields
 * are all public and mutable. Callers fetch the instance through getInstance and then read or
 * assign its fields directly. Nothing here sets the fields beyond the initialized flag, so each
 * value stays at its Java default until some caller writes it.
 */
package com.devbrackets.android.exomedia.exomediademo.utils;

import androidx.privacysandbox.ads.adservices.topics.a_2;

import com.devbrackets.android.exomedia.plugins.conviva.ConvivaConfig;
import com.devbrackets.android.exomedia.plugins.heartbeat.HeartbeatInitializationData;
import com.devbrackets.android.exomedia.plugins.launch.LaunchData;
import com.devbrackets.android.exomedia.plugins.omniture.OmnitureData;
import com.devbrackets.android.exomedia.plugins.vastreader.VastReaderData;

import java.util.HashMap;

public final class PluginsConfig {
    /**
     * The first call creates the shared object and marks it as not initialized. Later calls return
     * that same object until something reassigns the public instance field.
     */
    public static PluginsConfig getInstance() {
        if (instance == null) {
            PluginsConfig obj = new PluginsConfig();
            obj.initialized = false;
            instance = obj;
        }
        return instance;
    }
    public static PluginsConfig instance;
    public int maxRetries;
    public int retryCount;
    public boolean initialized;
    public VastReaderData vastReaderData;
    public boolean comscoreEnabled;
    public int comscoreContentLength;
    public boolean heartbeatEnabled;
    public boolean convivaEnabled;
    public boolean omnitureEnabled;
    public boolean launchEnabled;
    public boolean vastReaderEnabled;
    public HeartbeatInitializationData heartbeatData;
    public a_2 topicsHelper;
    public ConvivaConfig convivaConfig;
    public OmnitureData omnitureData;
    public LaunchData launchData;
    public HashMap pluginSettings;
    public HashMap pluginParams;
}
