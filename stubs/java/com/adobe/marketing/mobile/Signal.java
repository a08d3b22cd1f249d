// Stand-in for the Adobe Experience Platform Signal extension (not served by the registry): registration is recorded
// in memory, nothing is sent.
package com.adobe.marketing.mobile;

public final class Signal {
    private Signal() {
    }

    public static void registerExtension() {
        RecordedCalls.add("Signal.registerExtension", null);
    }
}
