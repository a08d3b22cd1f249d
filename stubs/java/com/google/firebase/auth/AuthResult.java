// Stand-in for Firebase Authentication's AuthResult (not served by the registry).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
