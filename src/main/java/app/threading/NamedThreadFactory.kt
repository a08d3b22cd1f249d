/*
 * Creates threads that all carry the same fixed name and the daemon flag given at construction.
 */
package app.threading

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(@JvmField val name: String, @JvmField val daemon: Boolean) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, name)
        thread.isDaemon = daemon
        return thread
    }
}
