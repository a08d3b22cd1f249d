// Stand-in for Firebase Cloud Firestore (com.google.firebase:firebase-firestore), which the registry does not serve.
// Holds only what the app calls: the default instance, its settings and collection(). Documents are read over
// HTTP from the content stand-in server (see DocumentReference), not from Google's backend.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public class FirebaseFirestore {
    /** Where documents are read: {BASE}{collection}/{document}. The host is mapped to the stand-in server by settings. */
    static final String DOCUMENTS_BASE_URL = "https://firestore.broadcaster.example/v1/documents/";

    private static FirebaseFirestore instance;

    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private boolean started;

    FirebaseFirestore() {
    }

    @NonNull
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    @NonNull
    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    /** As in the SDK, settings can't change once the instance has been used. */
    public synchronized void setFirestoreSettings(@NonNull FirebaseFirestoreSettings settings) {
        if (started && !settings.equals(this.settings)) {
            throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed.");
        }
        this.settings = settings;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        synchronized (this) {
            started = true;
        }
        return new CollectionReference(this, collectionPath);
    }
}
