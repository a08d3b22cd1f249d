// Stand-in for Firebase Cloud Firestore's internal core.Query (com.google.firebase:firebase-firestore, not served by
// the registry): a query over the documents of one collection path. Only what the app's code names is here.
package com.google.firebase.firestore.core;

public final class Query {
    private final String collectionPath;

    public Query(String collectionPath) {
        this.collectionPath = collectionPath;
    }

    public String getCollectionPath() {
        return collectionPath;
    }
}
