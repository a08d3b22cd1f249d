/*
 * Turns a Firestore snapshot listener on one station's document in the "liveradio" collection into
 * an RxJava Observable of NetworkRealtimeLiveProgram. The listener is attached when a subscriber
 * subscribes and removed when that subscriber disposes.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.Observable

class LiveFirestoreDataSourceCloudImpl(
        private val firestore: FirebaseFirestore,
        val firebaseAuth: FirebaseAuth
) : LiveFirestoreDataSourceCloud {

    override fun observeLiveStation(stationId: String): Observable<NetworkRealtimeLiveProgram?> {
        // Emits the station's live document every time it changes
        return Observable.create { emitter ->
            val registration = firestore.collection("liveradio")
                    .document(stationId)
                    .addSnapshotListener { snapshot, error ->
                        if (error != null) {
                            // A listener error ends the stream, so no later snapshots reach this
                            // subscriber.
                            emitter.onError(error)
                        } else {
                            // Missing snapshots or ones that map to null are skipped, so nothing
                            // is emitted for them.
                            snapshot?.toObject(NetworkRealtimeLiveProgram::class.java)?.let { emitter.onNext(it) }
                        }
                    }
            // Without this the snapshot listener would keep running after disposal.
            emitter.setCancellable { registration.remove() }
        }
    }

}
