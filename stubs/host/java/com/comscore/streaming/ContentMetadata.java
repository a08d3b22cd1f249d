// Test classpath only: stands in for the comScore SDK class of this name (com.comscore:android-analytics), whose
// streaming part runs in native code the host JVM has not got (and Robolectric cannot instrument its bytecode).
// Only the members the app calls; nothing is measured.
package com.comscore.streaming;

import java.util.Map;

public class ContentMetadata extends AssetMetadata {
    public static class Builder {
        public Builder mediaType(int type) {
            return this;
        }

        public Builder customLabels(Map<String, String> labels) {
            return this;
        }

        public Builder classifyAsAudioStream(boolean audio) {
            return this;
        }

        public Builder length(long length) {
            return this;
        }

        public ContentMetadata build() {
            return new ContentMetadata();
        }
    }
}
