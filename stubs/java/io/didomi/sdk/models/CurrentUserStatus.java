// Stand-in for the Didomi SDK's CurrentUserStatus (not served by the registry): vendors and purposes with their
// enabled flag, and the consent string, as the app reads them.
package io.didomi.sdk.models;

import androidx.annotation.NonNull;
import java.util.Map;

/**
 * Returns from its getters the very purpose map, vendor map and consent string passed to the
 * constructor; Didomi.getCurrentUserStatus builds them from its consent maps.
 */
public class CurrentUserStatus {
    private final Map<String, PurposeStatus> purposes;
    private final Map<String, VendorStatus> vendors;
    private final String consentString;

    public CurrentUserStatus(@NonNull Map<String, PurposeStatus> purposes, @NonNull Map<String, VendorStatus> vendors,
            @NonNull String consentString) {
        this.purposes = purposes;
        this.vendors = vendors;
        this.consentString = consentString;
    }

    @NonNull
    public Map<String, PurposeStatus> getPurposes() {
        return purposes;
    }

    @NonNull
    public Map<String, VendorStatus> getVendors() {
        return vendors;
    }

    @NonNull
    public String getConsentString() {
        return consentString;
    }

    public static class PurposeStatus {
        private final String id;
        private final boolean enabled;

        public PurposeStatus(@NonNull String id, boolean enabled) {
            this.id = id;
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    public static class VendorStatus {
        private final String id;
        private final boolean enabled;

        public VendorStatus(@NonNull String id, boolean enabled) {
            this.id = id;
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }
}
