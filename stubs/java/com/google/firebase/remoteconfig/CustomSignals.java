// Stand-in for Firebase Remote Config's CustomSignals (com.google.firebase:firebase-config, not served by the
// registry): key/value signals for condition targeting. Only what the app's code names is here.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class CustomSignals {
    final Map<String, String> signals = new HashMap<>();

    public CustomSignals put(String key, String value) {
        signals.put(key, value);
        return this;
    }
}
