package app.lifecycle.dispose

import androidx.datastore.core.MulticastFileObserver

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.android.HandlerContext

/**
 * `DisposableHandle` parametrizado: `kind` elige qué liberar sobre `target` y `callback`.
 */
class HandleDisposer(
    val kind: Int,
    val target: Any,
    val callback: Any?,
) : DisposableHandle {

    /**
     * Any kind other than 0 is treated as a file-observer removal.
     */
    override fun dispose() { when (kind) {
             // Removes the callback only while it is still queued. Once it has run, this has no
             // effect.
             0 -> {



            (target as HandlerContext).b.removeCallbacks(callback as Runnable)
        }


         else -> {

                val path = target as String
                val observer = callback as Function1<*, *>
                // Uses the shared lock so the path map and its observer set change together.
                synchronized(MulticastFileObserver.b) {
                    MulticastFileObserver.c[path]?.let { fileObserver ->
                        fileObserver.a.remove(observer)

                        // Sin observadores restantes se deja de vigilar el fichero
                        if (fileObserver.a.isEmpty()) {
                            MulticastFileObserver.c.remove(path)
                            fileObserver.stopWatching()

                        }

                    }

                }
            }


         } }
}
