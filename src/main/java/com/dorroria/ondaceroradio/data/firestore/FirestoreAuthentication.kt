package com.dorroria.ondaceroradio.data.firestore

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.google.firebase.auth.FirebaseAuth

/**
 * Signs in to Firebase anonymously when created; Koin creates it before handing out FirebaseAuth,
 * so the live-programme listener reads Firestore as a signed-in user. A failed sign-in is logged.
 */
class FirestoreAuthentication {

    init {
        FirebaseAuth.getInstance()
            .signInAnonymously()
            .addOnFailureListener { logWithContext(it, "signInAnonymously") }
    }
}
