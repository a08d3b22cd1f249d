// Stand-in for Adobe Media Heartbeat's MediaObject (not served by the registry): a map of named values.
package com.adobe.primetime.va.simple;

import androidx.annotation.NonNull;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaObject {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    @NonNull
    @Override
    public String toString() {
        return values.toString();
    }
}
