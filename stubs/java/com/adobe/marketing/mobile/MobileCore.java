// Stand-in for Adobe Experience Platform Mobile SDK Core (com.adobe.marketing.mobile:core), which the registry does
// not serve. Every call the app makes is accepted and recorded in memory (RecordedCalls); nothing is sent.
// Callbacks run on one background thread, as the SDK runs them off the caller's thread.
package com.adobe.marketing.mobile;

import android.app.Application;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MobileCore {
    static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "adobe-standin");
        t.setDaemon(true);
        return t;
    });

    private MobileCore() {
    }

    public static void setApplication(@NonNull Application application) {
        RecordedCalls.add("MobileCore.setApplication", application.getClass().getName());
    }

    public static void setLogLevel(@NonNull LoggingMode mode) {
        RecordedCalls.add("MobileCore.setLogLevel", mode.name());
    }

    public static void configureWithAppID(@Nullable String appId) {
        RecordedCalls.add("MobileCore.configureWithAppID", appId);
    }

    public static void start(@Nullable AdobeCallback<?> completionCallback) {
        RecordedCalls.add("MobileCore.start", null);
        if (completionCallback != null) {
            CALLBACKS.execute(() -> completionCallback.call(null));
        }
    }

    public static void setAdvertisingIdentifier(@Nullable String advertisingIdentifier) {
        RecordedCalls.add("MobileCore.setAdvertisingIdentifier", advertisingIdentifier);
    }

    public static void trackAction(@Nullable String action, @Nullable Map<String, String> contextData) {
        RecordedCalls.add("MobileCore.trackAction", action, contextData);
    }

    public static void trackState(@Nullable String state, @Nullable Map<String, String> contextData) {
        RecordedCalls.add("MobileCore.trackState", state, contextData);
    }

    public static void lifecycleStart(@Nullable Map<String, String> additionalContextData) {
        RecordedCalls.add("MobileCore.lifecycleStart", null, additionalContextData);
    }

    public static void lifecyclePause() {
        RecordedCalls.add("MobileCore.lifecyclePause", null);
    }
}
