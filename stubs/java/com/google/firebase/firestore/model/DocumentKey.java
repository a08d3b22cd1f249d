// Stand-in for Firebase Cloud Firestore's internal DocumentKey (com.google.firebase:firebase-firestore, not served by
// the registry): the path of one document, "collection/document". Only what the app's code names is here.
package com.google.firebase.firestore.model;

public final class DocumentKey {
    private final String path;

    public DocumentKey(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
