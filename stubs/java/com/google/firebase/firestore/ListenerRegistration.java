// Stand-in for Firebase Cloud Firestore's ListenerRegistration (not served by the registry).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    /** Stops the listener; nothing is delivered after this returns. */
    void remove();
}
