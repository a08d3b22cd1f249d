// Stand-in for the Adobe Experience Platform MobileServices extension (not served by the registry): registration is recorded
// in memory, nothing is sent.
package com.adobe.marketing.mobile;

public final class MobileServices {
    private MobileServices() {
    }

    public static void registerExtension() {
        RecordedCalls.add("MobileServices.registerExtension", null);
    }
}
