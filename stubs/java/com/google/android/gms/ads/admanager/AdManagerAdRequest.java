// Stand-in for Google Ad Manager's AdManagerAdRequest (not served usably by the registry): the builder calls the
// app makes. The request is kept as built; no ad server is ever asked.
package com.google.android.gms.ads.admanager;

import androidx.annotation.NonNull;
import com.google.android.gms.ads.AdRequest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the SDK's request, this one has no getters for the content URL, publisher-provided ID or
 * custom targeting, so nothing can read the built values back.
 */
public final class AdManagerAdRequest extends AdRequest {
    private final String contentUrl;
    private final String publisherProvidedId;
    private final Map<String, String> customTargeting;

    private AdManagerAdRequest(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.publisherProvidedId = builder.publisherProvidedId;
        this.customTargeting = new LinkedHashMap<>(builder.customTargeting);
    }

    public static final class Builder {
        private String contentUrl;
        private String publisherProvidedId;
        private final Map<String, String> customTargeting = new LinkedHashMap<>();

        public Builder() {
        }

        @NonNull
        public Builder setContentUrl(@NonNull String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        @NonNull
        public Builder addCustomTargeting(@NonNull String key, @NonNull String value) {
            customTargeting.put(key, value);
            return this;
        }

        @NonNull
        public Builder setPublisherProvidedId(@NonNull String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        @NonNull
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
