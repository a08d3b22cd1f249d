// Stand-in for Firebase Cloud Firestore's FirebaseFirestoreException (not served by the registry).
// Codes are the ones the stand-in reports: UNAVAILABLE (server not reached / HTTP error), INTERNAL (bad JSON).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code {
        INTERNAL,
        UNAVAILABLE
    }

    private final Code code;

    public FirebaseFirestoreException(@NonNull String detailMessage, @NonNull Code code) {
        super(detailMessage);
        this.code = code;
    }

    public FirebaseFirestoreException(@NonNull String detailMessage, @NonNull Code code, Throwable cause) {
        super(detailMessage, cause);
        this.code = code;
    }

    @NonNull
    public Code getCode() {
        return code;
    }
}
