// Not an SDK class: the in-memory record the Adobe Experience Platform stand-ins keep of the calls they accept
// (name, first argument, context data), so tests can see what the app tracked. Nothing is ever sent.
package com.adobe.marketing.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecordedCalls {
    private static final List<Call> CALLS = new ArrayList<>();

    private RecordedCalls() {
    }

    static void add(String name, @Nullable String argument) {
        add(name, argument, null);
    }

    static synchronized void add(String name, @Nullable String argument, @Nullable Map<String, String> data) {
        CALLS.add(new Call(name, argument, data == null ? null : Collections.unmodifiableMap(new HashMap<>(data))));
    }

    @NonNull
    public static synchronized List<Call> all() {
        return new ArrayList<>(CALLS);
    }

    public static synchronized void clear() {
        CALLS.clear();
    }

    public static final class Call {
        @NonNull public final String name;
        @Nullable public final String argument;
        @Nullable public final Map<String, String> data;

        Call(@NonNull String name, @Nullable String argument, @Nullable Map<String, String> data) {
            this.name = name;
            this.argument = argument;
            this.data = data;
        }

        @NonNull
        @Override
        public String toString() {
            return name + "(" + argument + (data == null ? "" : ", " + data) + ")";
        }
    }
}
