// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which the registry does not
// serve. Collection is a no-op: the flag is kept, nothing is measured or sent.
package com.google.firebase.perf;

import androidx.annotation.NonNull;

public class FirebasePerformance {
    private static FirebasePerformance instance;

    private boolean performanceCollectionEnabled;

    FirebasePerformance() {
    }

    @NonNull
    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public boolean isPerformanceCollectionEnabled() {
        return performanceCollectionEnabled;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        this.performanceCollectionEnabled = enable;
    }
}
