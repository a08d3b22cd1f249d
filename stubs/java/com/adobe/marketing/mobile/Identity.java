// Stand-in for the Adobe Experience Platform Identity extension (not served by the registry). Registration is
// recorded; getExperienceCloudId answers with an ECID made on the device once per process (38 digits, as the
// extension generates it locally); nothing is sent.
package com.adobe.marketing.mobile;

import androidx.annotation.NonNull;
import java.security.SecureRandom;

public final class Identity {
    private static String ecid;

    private Identity() {
    }

    public static void registerExtension() {
        RecordedCalls.add("Identity.registerExtension", null);
    }

    public static void getExperienceCloudId(@NonNull AdobeCallback<String> callback) {
        RecordedCalls.add("Identity.getExperienceCloudId", null);
        String id = experienceCloudId();
        MobileCore.CALLBACKS.execute(() -> callback.call(id));
    }

    private static synchronized String experienceCloudId() {
        if (ecid == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder digits = new StringBuilder(38);
            for (int i = 0; i < 38; i++) {
                digits.append(random.nextInt(10));
            }
            ecid = digits.toString();
        }
        return ecid;
    }
}
