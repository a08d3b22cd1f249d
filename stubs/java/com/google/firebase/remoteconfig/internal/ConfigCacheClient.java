// Stand-in for Firebase Remote Config's internal ConfigCacheClient (com.google.firebase:firebase-config, not served by
// the registry). The app's code names one R8-renamed lambda body: b(client, container) writes the container to the
// client's storage (here: memory) and gives null, as the SDK's storage write does.
package com.google.firebase.remoteconfig.internal;

public final class ConfigCacheClient {
    private ConfigContainer stored;

    public static Void b(ConfigCacheClient client, ConfigContainer container) {
        synchronized (client) {
            client.stored = container;
        }
        return null;
    }

    public synchronized ConfigContainer get() {
        return stored;
    }
}
