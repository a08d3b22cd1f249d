package com.dorroria.ondaceroradio.data.firestore

/**
 * Resolved from Koin before FirebaseFirestore is handed out (see the Firestore definition), so it
 * exists in the scope first. The code calls none of its members.
 */
class FirestoreManager
