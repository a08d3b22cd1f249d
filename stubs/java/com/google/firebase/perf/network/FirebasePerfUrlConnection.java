// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection (not served by the registry).
// No instrumentation: the connection is handed back unchanged and openStream opens the URL's stream directly.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
