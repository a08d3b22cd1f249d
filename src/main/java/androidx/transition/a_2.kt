package androidx.transition

import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloudImpl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import io.reactivex.ObservableEmitter

/**
 * Runs once the anonymous sign-in started by DispatchingCallback completes: on success the live
 * document of the station id is observed and handed to the emitter, on failure the emitter ends
 * with the sign-in error. kind is the merged-lambda case the caller names (5).
 */
class a_2(
    private val dataSource: LiveFirestoreDataSourceCloudImpl,
    private val kind: Int,
    private val argument: Any?,
    private val emitter: ObservableEmitter<Any?>,
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            val disposable = dataSource.observeLiveStation(argument as String)
                .subscribe({ live -> live?.let { emitter.onNext(it) } }, { emitter.onError(it) }, { emitter.onComplete() })
            emitter.setDisposable(disposable)
        } else {
            emitter.onError(task.exception ?: IllegalStateException("signInAnonymously failed"))
        }
    }
}
