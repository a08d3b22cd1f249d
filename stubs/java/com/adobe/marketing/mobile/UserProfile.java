// Stand-in for the Adobe Experience Platform UserProfile extension (not served by the registry): registration is recorded
// in memory, nothing is sent.
package com.adobe.marketing.mobile;

public final class UserProfile {
    private UserProfile() {
    }

    public static void registerExtension() {
        RecordedCalls.add("UserProfile.registerExtension", null);
    }
}
