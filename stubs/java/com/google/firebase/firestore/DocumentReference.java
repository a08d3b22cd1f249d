// Stand-in for Firebase Cloud Firestore's DocumentReference (not served by the registry).
// addSnapshotListener reads the document over HTTP from the content stand-in server:
//   GET https://firestore.broadcaster.example/v1/documents/{collection}/{document}
//   200 + JSON object = the document (plain fields, or Firestore REST {"fields": {...typed values...}})
//   404 = no such document (a snapshot whose exists() is false)
//   anything else / no connection = FirebaseFirestoreException(UNAVAILABLE), which ends the listener.
// The read runs off the main thread; results are delivered on the main looper, as the SDK does. While registered,
// the document is read again every POLL_SECONDS and delivered only when it changed (the SDK pushes changes).
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Unlike the SDK's DocumentReference, this offers only addSnapshotListener, with no get, set or
 * update; all listeners' reads share one daemon thread, so one slow read delays every other
 * document's poll.
 */
public class DocumentReference {
    static final long POLL_SECONDS = 15;

    private static final ScheduledExecutorService IO = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "firestore-standin-io");
        t.setDaemon(true);
        return t;
    });

    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Registration registration = new Registration();
        Runnable read = new Runnable() {
            private boolean delivered;
            private String lastBody;
            private boolean lastExists;

            @Override
            public void run() {
                if (registration.removed) {
                    return;
                }
                DocumentSnapshot snapshot;
                String body;
                try {
                    body = fetch();
                    snapshot = new DocumentSnapshot(id, body);
                } catch (FirebaseFirestoreException e) {
                    registration.stop();
                    main.post(() -> {
                        if (!registration.removed) {
                            registration.removed = true;
                            listener.onEvent(null, e);
                        }
                    });
                    return;
                }
                // Sameness is judged on the raw response text, not on the document's data as in
                // the SDK, so a body that differs only in spacing or key order is delivered again.
                if (delivered && lastExists == snapshot.exists() && Objects.equals(lastBody, body)) {
                    return;
                }
                delivered = true;
                lastExists = snapshot.exists();
                lastBody = body;
                main.post(() -> {
                    if (!registration.removed) {
                        listener.onEvent(snapshot, null);
                    }
                });
            }
        };
        registration.future = IO.scheduleWithFixedDelay(read, 0, POLL_SECONDS, TimeUnit.SECONDS);
        return registration;
    }

    /** The document's JSON, or null when the server has no such document. */
    private String fetch() throws FirebaseFirestoreException {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(FirebaseFirestore.DOCUMENTS_BASE_URL
                    + URLEncoder.encode(collection, "UTF-8") + "/" + URLEncoder.encode(id, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (status / 100 != 2) {
                throw new FirebaseFirestoreException("Document read failed with HTTP " + status,
                        FirebaseFirestoreException.Code.UNAVAILABLE);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            throw new FirebaseFirestoreException("Failed to get document because the client is offline.",
                    FirebaseFirestoreException.Code.UNAVAILABLE, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static final class Registration implements ListenerRegistration {
        volatile boolean removed;
        volatile ScheduledFuture<?> future;

        void stop() {
            ScheduledFuture<?> f = future;
            if (f != null) {
                f.cancel(false);
            }
        }

        @Override
        public void remove() {
            removed = true;
            stop();
        }
    }
}
