// Stand-in for the Adobe Experience Platform Lifecycle extension (not served by the registry): registration is recorded
// in memory, nothing is sent.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private Lifecycle() {
    }

    public static void registerExtension() {
        RecordedCalls.add("Lifecycle.registerExtension", null);
    }
}
