// Stand-in for the Adobe Experience Platform Analytics extension (not served by the registry): registration is recorded
// in memory, nothing is sent.
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {
    }

    public static void registerExtension() {
        RecordedCalls.add("Analytics.registerExtension", null);
    }
}
