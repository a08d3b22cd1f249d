// Stand-in for Firebase Remote Config's internal ConfigContainer (com.google.firebase:firebase-config, not served by
// the registry): one fetched set of config values, as JSON. Only what the app's code names is here.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public final class ConfigContainer {
    private final JSONObject configs;

    public ConfigContainer(JSONObject configs) {
        this.configs = configs;
    }

    public JSONObject getConfigs() {
        return configs;
    }
}
