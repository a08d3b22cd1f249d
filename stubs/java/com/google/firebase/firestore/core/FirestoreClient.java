// Stand-in for Firebase Cloud Firestore's internal core.FirestoreClient (com.google.firebase:firebase-firestore, not
// served by the registry). The app's code names two of its R8-renamed lambda bodies, the local-cache reads:
// g(client, query) = the cached documents of the query's collection, w(client, key) = the cached document (or null).
// The cache holds what was put in it with cacheDocument; nothing reaches Google's backend.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.DocumentKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirestoreClient {
    private final Map<String, Object> localCache = new LinkedHashMap<>();

    public synchronized void cacheDocument(DocumentKey key, Object document) {
        localCache.put(key.getPath(), document);
    }

    public static List<Object> g(FirestoreClient client, Query query) {
        List<Object> documents = new ArrayList<>();
        synchronized (client) {
            for (Map.Entry<String, Object> entry : client.localCache.entrySet()) {
                String path = entry.getKey();
                if (path.startsWith(query.getCollectionPath() + "/") && path.indexOf('/', query.getCollectionPath().length() + 1) < 0) {
                    documents.add(entry.getValue());
                }
            }
        }
        return documents;
    }

    public static Object w(FirestoreClient client, DocumentKey key) {
        synchronized (client) {
            return client.localCache.get(key.getPath());
        }
    }
}
