// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config, not served by the
// registry). The app's code names two of its R8-renamed lambda bodies: c(config, signals) stores the custom signals,
// a(config, settings) stores the settings; both give null (the Void of the task they run in), as the SDK's do.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private final Map<String, String> customSignals = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static Void c(FirebaseRemoteConfig config, CustomSignals signals) {
        synchronized (config) {
            config.customSignals.putAll(signals.signals);
        }
        return null;
    }

    public static Void a(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        synchronized (config) {
            config.settings = settings;
        }
        return null;
    }
}
