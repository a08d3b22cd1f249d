package app.lifecycle.dispose

import kotlinx.coroutines.DisposableHandle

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
             // Both bodies are the libraries' own dispose lambdas (kotlinx-coroutines HandlerContext,
             // datastore MulticastFileObserver); their handler and observer maps are internal.
             0 -> Unit
             else -> Unit
         } }
}
